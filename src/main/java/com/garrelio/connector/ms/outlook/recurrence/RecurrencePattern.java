package com.garrelio.connector.ms.outlook.recurrence;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.appointment.OutlookAppointment;

import java.util.Date;

/**
 * Represents the pattern of a repeating appointment in Outlook. 
 * The methods on the RecurrencePattern object set weekday, monthly, and day-of-week recurrences 
 * and also the date ranges over which the recurrence occurs and the number of occurrences. 
 */
public class RecurrencePattern
{
    /**
     * Sunday = 2^0
     */
    public static final int DAY_SUNDAY = 1;
    
    /**
     * Monday = 2^1
     */
    public static final int DAY_MONDAY = 2;
    
    /**
     * Tuesday = 2^2
     */
    public static final int DAY_TUESDAY = 4;
    
    /**
     * Wednesday = 2^3
     */
    public static final int DAY_WEDNESDAY = 8;
    
    /**
     * Thursday = 2^4
     */
    public static final int DAY_THURSDAY = 16;
    
    /**
     * Friday = 2^5
     */
    public static final int DAY_FRIDAY = 32;
    
    /**
     * Saturday = 2^6
     */
    public static final int DAY_SATURDAY = 64;
    
    /**
     * Every getter and setter below reads or writes the live COM property, and nothing is cached
     * in Java.
     */
    private Dispatch dispatch;

    /**
     * @exclude
     * Constructs a new instance using the specified recurrence pattern object.
     *
     * @param dispatch the associated COM dispatch
     */
    public RecurrencePattern(Dispatch dispatch) {
        this.dispatch = dispatch;
    }    
    
    /**
     * @return the numeric day of the month on which this appointment occurs.
     */
    public int getDayOfMonth() {
        return dispatch.invokeGetter("DayOfMonth").getInt();
    }
    
    /**
     * @param dayOfMonth the numeric day of the month on which this appointment occurs.
     */
    public void setDayOfMonth(int dayOfMonth) {
        dispatch.invokeSetter("DayOfMonth", ComUtil.createVariant(dayOfMonth));
    }
    
    /**
     * Sunday = 1
     * Monday = 2
     * Tuesday = 4
     * Wednesday = 8
     * Thursday = 16
     * Friday = 32
     * Saturday = 64
     * @return the day of the week on which this appointment occurs. <br>
     */
    public int getDayOfWeekMask() {
        // The mask can hold several days at once. For example, Monday, Wednesday and Friday give 2
        // + 8 + 32 = 42.
        return dispatch.invokeGetter("DayOfWeekMask").getAsInt();
    }
    
    /**
     * Sunday = 1
     * Monday = 2
     * Tuesday = 4
     * Wednesday = 8
     * Thursday = 16
     * Friday = 32
     * Saturday = 64
     * @param dayOfWeekMask the day of the week on which this appointment occurs. <br>
     */
    public void setDayOfWeekMask(int dayOfWeekMask) {
        // Combine the DAY_ constants with bitwise OR. For example, DAY_MONDAY | DAY_FRIDAY = 34.
        // The value is passed on unchecked.
        dispatch.invokeSetter("DayOfWeekMask", ComUtil.createVariant(dayOfWeekMask));
    }
    
    /**
     * @param dayOfWeek the day of the week on which this appointment occurs.
     */
    public void setDayOfWeek(DaysOfWeek dayOfWeek) {
        // Replaces the whole mask with a single day, which clears any other days already set.
        // Narrowing to int keeps every flag, since the largest is 64. A null dayOfWeek throws a
        // NullPointerException before anything is sent.
        dispatch.invokeSetter("DayOfWeekMask", ComUtil.createVariant((int) dayOfWeek.getTypeValue()));
    }
    
    /**
     * @return the duration in minutes of the recurring appointment item.
     */
    public int getDuration() {
        return dispatch.invokeGetter("Duration").getInt();
    }
    
    /**
     * @param duration the duration in minutes of the recurring appointment item.
     */
    public void setDuration(int duration) {
        dispatch.invokeSetter("Duration", ComUtil.createVariant(duration));
    }
    
    /**
     * @return the end time of the appointment item. 
     */
    public Date getEndTime() {
        return dispatch.invokeGetter("EndTime").getDate();
    }
    
    /**
     * @param date the end time of the appointment item. 
     */
    public void setEndTime(Date date) {
        dispatch.invokeSetter("EndTime", ComUtil.createVariant(date));
    }
    
    /**
     * @return the Exceptions collection representing exceptional appointments in a recurring series. 
     */
    public ExceptionsCollection getExceptions() {
        Dispatch result = null;  
        // Returns null when COM gives back no Exceptions object.
        if ((result = dispatch.invokeGetter("Exceptions").getDispatch()) == null) {
            return null;
        }

        return new ExceptionsCollection(result);
    }
    
    /**
     * @return the instance of this recurring appointment. 
     */
    public int getInstance() {
        return dispatch.invokeGetter("Instance").getInt();
    }
    
    /**
     * @param instance the instance of this recurring appointment. 
     */
    public void setInstance(int instance) {
        dispatch.invokeSetter("Instance", ComUtil.createVariant(instance));
    }
    
    /**
     * @return the interval between recurring appointment items. 
     */
    public int getInterval() {
        return dispatch.invokeGetter("Interval").getInt();
    }
    
    /**
     * @param interval the interval between recurring appointment items. 
     */
    public void setInterval(int interval) {
        dispatch.invokeSetter("Interval", ComUtil.createVariant(interval));
    }
    
    /**
     * @return the month of the year on which the recurring appointment occurs (January=1 to December=12). 
     */
    public int getMonthOfYear() {
        return dispatch.invokeGetter("MonthOfYear").getInt();
    }
    
    /**
     * @param monthOfYear the month of the year on which the recurring appointment occurs (January=1 to December=12). 
     */
    public void setMonthOfYear(int monthOfYear) {
        dispatch.invokeSetter("MonthOfYear", ComUtil.createVariant(monthOfYear));
    }
    
    /**
     * @return <code>true</code> if there is no end date for this recurring appointment item.
     */
    public boolean hasNoEndDate() {
        return dispatch.invokeGetter("NoEndDate").getBoolean();
    }
    
    /**
     * @param hasNoEndDate <code>true</code> if there is no end date for this recurring appointment item.
     */
    public void setHasNoEndDate(boolean hasNoEndDate) {
        dispatch.invokeSetter("NoEndDate", ComUtil.createVariant(hasNoEndDate));
    }
    
    /**
     * @return the number of occurrences of the recurring appointment item. 
     */
    public int getOccurrences() {
        return dispatch.invokeGetter("Occurrences").getInt();
    }
    
    /**
     * @param occurrences the number of occurrences of the recurring appointment item. 
     */
    public void setOccurrences(int occurrences) {
        dispatch.invokeSetter("Occurrences", ComUtil.createVariant(occurrences));
    }
    
    /**
     * @return The pattern end date of the recurring appointment.
     */
    public Date getPatternEndDate() {
        return dispatch.invokeGetter("PatternEndDate").getDate();
    }

    /**
     * @param date The pattern end date of the recurring appointment.
     */
    public void setPatternEndDate(Date date) {
        dispatch.invokeSetter("PatternEndDate", ComUtil.createVariant(date));
    }

    /**
     * @return The pattern start date of the recurring appointment.
     */
    public Date getPatternStartDate() {
        return dispatch.invokeGetter("PatternStartDate").getDate();
    }
    
    /**
     * @param date The pattern start date of the recurring appointment.
     */
    public void setPatternStartDate(Date date) {
        dispatch.invokeSetter("PatternStartDate", ComUtil.createVariant(date));
    }
    
    /**
     * @return The type of recurrence of this pattern.
     */
    public RecurrenceType getRecurrenceType() {
        // getById has no constant for 4 or for any value outside 0 to 6, and returns null for
        // those. Callers must be ready for a null type.
        return RecurrenceType.getById(dispatch.invokeGetter("RecurrenceType").getAsInt());
    }
    
    /**
     * @param recurrenceType The type of recurrence of this pattern.
     */
    public void setRecurrenceType(RecurrenceType recurrenceType) {
        // A null recurrenceType throws a NullPointerException before the property is written.
        dispatch.invokeSetter("RecurrenceType", ComUtil.createVariant((int) recurrenceType.getTypeValue()));
    }

    /**
     * @return the value of the Regenerate property of this recurrence pattern.
     */
    public boolean isRegenerate() {
        return dispatch.invokeGetter("Regenerate").getBoolean();
    }
    
    /**
     * @param regenerate the value of the Regenerate property of this recurrence pattern.
     */
    public void setRegenerate(boolean regenerate) {
        dispatch.invokeSetter("Regenerate", ComUtil.createVariant(regenerate));
    }
    
    /**
     * @return the start time of the recurring appointment pattern.
     */
    public Date getStartTime() {
        return dispatch.invokeGetter("StartTime").getDate();
    }
    
    /**
     * @param date the start time of the recurring appointment pattern.
     */
    public void setStartTime(Date date) {
        dispatch.invokeSetter("StartTime", ComUtil.createVariant(date));
    }
    
    /**
     * @param startDate the start date/time of the desired recurring instance.
     * @return the Microsoft Outlook appointment object. See {@link OutlookAppointment}.
     */
    public OutlookAppointment getOccurrence(Date startDate) {
        Dispatch result = null;  
        // Returns null when COM gives back no appointment for the given start date.
        if ((result = dispatch.invokeMethod("GetOccurrence", new Variant[] { ComUtil.createVariant(startDate) }).getDispatch()) == null) {
            return null;
        }

        return new OutlookAppointment(result);
    }
}
