package com.garrelio.connector.ms.outlook.reminder;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.item.OutlookItem;

import java.util.Date;

/**
 * Represents a reminder in an Outlook session. 
 */
public class Reminder {
    /**
     * Every method forwards to this COM object, and no reminder state is kept in Java.
     */
    private Dispatch dispatch;
    
    /**
     * @exclude
     * Constructs a new instance using the specified reminder object.
     *
     * @param dispatch the associated COM dispatch
     */
    public Reminder(Dispatch dispatch) {
        this.dispatch = dispatch;
    }
    
    /**
     * Hides the reminder.
     */
    public void dismiss() {
        dispatch.invokeMethod("Dismiss");
    }
    
    /**
     * Snoozes the reminder.
     */
    public void snooze() {
        // No duration is passed, unlike the overload below.
        dispatch.invokeMethod("Snooze"); 
    }
    
    /**
     * Snoozes the reminder for specified time
     * 
     * @param minute the amount of minutes to snooze the reminder.
     */
    public void snooze(int minute) {
        // The minute count is sent as given, with no range check here.
        dispatch.invokeMethod("Snooze", new Variant[] { ComUtil.createVariant(minute) });
    }

    /**
     * @return the text displayed in the reminder.
     */
    public String getCaption() {
        return dispatch.invokeGetter("Caption").getString();
    }
    
    /**
     * @return <code>true</code> if the reminder is displayed.
     */
    public boolean isVisible() {
        return dispatch.invokeGetter("IsVisible").getBoolean();
    }
    
    /**
     * @return the item associated with this reminder.
     */
    public OutlookItem getItem() {
        Dispatch result = null;  
        // Returns null when COM gives back no item for this reminder.
        if ((result = dispatch.invokeGetter("Item").getDispatch()) == null) {
            return null;
        }

        // The choice of wrapper class is left to OutlookItem.create, so the method returns the
        // general OutlookItem type.
        return OutlookItem.create(result);
    }
    
    /**
     * @return the next reminder date.
     */
    public Date getNextReminderDate() {
        return dispatch.invokeGetter("NextReminderDate").getDate();
    }
    
    /**
     * @return The Outlook full date and time for when this reminder is set to activate.
     */
    public Date getOriginalReminderDate() {
        return dispatch.invokeGetter("OriginalReminderDate").getDate();
    }
}
