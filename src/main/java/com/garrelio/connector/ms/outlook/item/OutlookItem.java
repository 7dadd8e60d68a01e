package com.garrelio.connector.ms.outlook.item;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.appointment.OutlookAppointment;
import com.garrelio.connector.ms.outlook.contact.OutlookContact;
import com.garrelio.connector.ms.outlook.distlist.OutlookDistributionList;
import com.garrelio.connector.ms.outlook.document.OutlookDocument;
import com.garrelio.connector.ms.outlook.folder.OutlookFolder;
import com.garrelio.connector.ms.outlook.journal.OutlookJournal;
import com.garrelio.connector.ms.outlook.mail.OutlookMail;
import com.garrelio.connector.ms.outlook.mail.OutlookReport;
import com.garrelio.connector.ms.outlook.meeting.OutlookMeeting;
import com.garrelio.connector.ms.outlook.note.OutlookNote;
import com.garrelio.connector.ms.outlook.post.OutlookPost;
import com.garrelio.connector.ms.outlook.remote.OutlookRemoteItem;
import com.garrelio.connector.ms.outlook.task.OutlookTask;
import com.garrelio.connector.ms.outlook.task.OutlookTaskRequest;
import com.garrelio.connector.ms.outlook.util.ObjectClass;

import java.util.Date;

/**
 * Provides functionality and properties common for all outlook items.
 * 
 */
public abstract class OutlookItem
{
    /**
     * Stays null when the no-argument constructor is used. Every getter and method below
     * dereferences it.
     */
    protected Dispatch mDispatch;
    /**
     * Filled lazily by getItemId. equals goes through getItemId, so the ID is fetched when needed.
     */
    private OutlookItemID itemId = null;

    /**
     * Creates the appropriate outlook item subclass instance for the dispatch
     * provided.
     * @param dispatch An outlook item dispatch instance.
     * @return The appropriate outlook item subclass instance for the dispatch
     * provided. If dispatch is null, this method returns null.
     */
    public static OutlookItem create(Dispatch dispatch)
    {
        // A null dispatch gives null. Any other dispatch always produces an instance.
        if(dispatch == null) return null;
        
        // The Class property is read once, then matched against the ObjectClass values in order.
        // The first match decides the subclass.
        int dispatchClass = dispatch.invokeGetter("Class").getInt();
        
        if(dispatchClass == ObjectClass.APPOINTMENT.getTypeValue())
        {
            return new OutlookAppointment(dispatch);
        }
        else if(dispatchClass == ObjectClass.CONTACT.getTypeValue())
        {
            return new OutlookContact(dispatch);
        }
        else if(dispatchClass == ObjectClass.JOURNAL.getTypeValue())
        {
            return new OutlookJournal(dispatch);
        }
        else if(dispatchClass == ObjectClass.MAIL.getTypeValue())
        {
            return new OutlookMail(dispatch);
        }
        else if(dispatchClass == ObjectClass.MEETING_REQUEST.getTypeValue())
        {
            return new OutlookMeeting(dispatch);
        }
        else if(dispatchClass == ObjectClass.NOTE.getTypeValue())
        {
            return new OutlookNote(dispatch);
        }
        else if(dispatchClass == ObjectClass.POST.getTypeValue())
        {
            return new OutlookPost(dispatch);
        }
        else if(dispatchClass == ObjectClass.TASK.getTypeValue())
        {
            return new OutlookTask(dispatch);
        }
        else if(dispatchClass == ObjectClass.DOCUMENT.getTypeValue())
        {
            return new OutlookDocument(dispatch);
        }
        else if(dispatchClass == ObjectClass.REMOTE.getTypeValue())
        {
            return new OutlookRemoteItem(dispatch);
        }
        else if(dispatchClass == ObjectClass.REPORT.getTypeValue())
        {
            return new OutlookReport(dispatch);
        }
        else if(dispatchClass == ObjectClass.DISTRIBUTION_LIST.getTypeValue())
        {
            return new OutlookDistributionList(dispatch);
        }
        else if(dispatchClass == ObjectClass.TASK_REQUEST_UPDATE.getTypeValue())
        {
            // All four task request classes, update, accept, decline and the plain request, map to
            // the same OutlookTaskRequest wrapper.
            return new OutlookTaskRequest(dispatch);
        }
        else if(dispatchClass == ObjectClass.TASK_REQUEST_ACCEPT.getTypeValue())
        {
            return new OutlookTaskRequest(dispatch);
        }
        else if(dispatchClass == ObjectClass.TASK_REQUEST_DECLINE.getTypeValue())
        {
            return new OutlookTaskRequest(dispatch);
        }
        else if(dispatchClass == ObjectClass.TASK_REQUEST.getTypeValue())
        {
            return new OutlookTaskRequest(dispatch);
        }

        // An unmatched class falls back to DefaultOutlookItem rather than null.
        return new DefaultOutlookItem(dispatch);
    }

    /**
     * Constructs a new instance.
     */
    public OutlookItem()
    {
    }
    
    /**
     * Constructs a new instance around the given dispatch.
     */
    public OutlookItem(Dispatch dispatch)
    {
        super();
        this.mDispatch = dispatch;
    }
    
    /**
     * Obtains the Dispatch object that backs
     * this instance.
     */
    public Dispatch getDispatch()
    {
        return mDispatch;
    }
    
    /**
     * @return The type of item represented by this instance.
     */
    public abstract OutlookItemType getType();
    
    /**
     * Creates an instance of this object around the Dispatch object provided. 
     */
    protected abstract OutlookItem createInstance(Dispatch dispatch);
    
    /**
     * Obtains the ID of this item.
     * @return The ID of this item.
     */
    public OutlookItemID getItemId() throws ComponentObjectModelException
    {
        // The entry ID is fetched only until a non-null value is cached. A null result leaves
        // itemId null, so the next call asks Outlook again.
        if(itemId == null)
        {
            String entryId = getEntryId();
            if(entryId != null)
                itemId = new OutlookItemID(entryId);
        }
        return itemId;
    }
    
    /**
     * Null-safe equality. Two nulls count as equal, and one null with one non-null does not.
     */
    private static boolean valuesEqual(Object obj1, Object obj2)
    {
        if(obj1 == obj2) return true;
        if(obj1 != null && obj2 != null && obj1.equals(obj2)) return true;
        return false;
    }

    /**
     * Evaluates equality between this item and the object provided. 
     */
    @Override
    public boolean equals(Object other)
    {
        if(other == this)
        {
            return true;
        }
        
        if(other instanceof OutlookItem)
        {
            OutlookItem otherItem = (OutlookItem) other;
            boolean equal = true;
            // The item IDs are compared, fetched through getItemId. Distinct items without an ID
            // are not equal.
            try
            {
                OutlookItemID thisId = this.getItemId();
                OutlookItemID otherId = otherItem.getItemId();
                if(thisId == null || otherId == null) return false;
                equal &= valuesEqual(thisId, otherId);
            }
            catch(ComponentObjectModelException e)
            {
                return false;
            }
            return equal;
        }
        
        return false;
    }
    
    /**
     * Returns a <code>Date</code> object specifying the creation time of the
     * outlook item. Read-only.
     *
     * @return Returns a <code>Date</code> object specifying the creation time.
     */
    public Date getCreationTime()
    {
        return mDispatch.invokeGetter("CreationTime").getDate();
    }
    
    /**
     * Returns the entry ID of the item. Read only.
     *
     * @return The entry ID of the item.
     */
    public String getEntryId()
    {
        return mDispatch.invokeGetter("EntryID").getString();
    }
    
    
    /**
     * Returns a <code>Date</code> object specifying the last modification time of the
     * outlook item. Read-only.
     *
     * @return Returns a <code>Date</code> object specifying the last modification time.
     */
    public Date getLastModificationTime()
    {
        return mDispatch.invokeGetter("LastModificationTime").getDate();
    }
    
    
    /**
     * Deletes the item from a collection. 
     */
    public void delete()
    {
        mDispatch.invokeMethod("Delete");
    }


    /**
     * Displays the item in an Item Window.
     */
    public void display()
    {
        mDispatch.invokeMethod("Display");
    }

    
    /**
     * Displays the item in an Item Window.
     *
     * @param modal If true, shows the item in a modal form. Otherwise, shows the
     *  item in a non modal form.
     */
    public void display(boolean modal)
    {
        // Passes the modal flag to Outlook's Display method. The no-argument display() leaves the
        // choice to Outlook.
        mDispatch.invokeMethod("Display", new Variant[] {ComUtil.createVariant(modal)});
    }
    
    
    /**
     * Creates a copy of an Outlook item.
     *
     * @return Returns Outlook item.
     */
    public OutlookItem copy()
    {
        // The copy is wrapped through createInstance, so it keeps this item's subclass type. A
        // null dispatch from Copy gives null.
        Dispatch newDispatch = mDispatch.invokeMethod("Copy").getDispatch();
        if(newDispatch == null)
        {
            return null;
        }
        else
        {
            return createInstance(newDispatch);
        }
    }
    
    
    /**
     * Moves the item to another folder.
     *
     * @param destination The folder to which the item is moved.
     * @return Returns an Outlook item.
     */
    public OutlookItem move(OutlookFolder destination)
    {
        // The returned item wraps the dispatch that Move gives back, built through createInstance.
        // destination must not be null, since its dispatch is read first.
        Dispatch newDispatch = mDispatch.invokeMethod("Move", new Variant[] {ComUtil.createVariant(destination.getDispatch())}).getDispatch();
        if(newDispatch == null)
        {
            return null;
        }
        else
        {
            return createInstance(newDispatch);
        }
    }
    
    
    /**
     * Saves changes to the item.
     */
    public void save()
    {
        mDispatch.invokeMethod("Save");
    }
    
    
    /**
     * Saves an item using a specified name.
     *
     * @param path The full path, including the file name, for the item.
     */
    public void saveAs(String path)
    {
        mDispatch.invokeMethod("SaveAs", new Variant[] {ComUtil.createVariant(path)});
    }
    
 
    /**
     * Saves an item in a specified format to a file using a specified location
     * and name.
     *
     * @param path The full path and file name including extension.
     * @param saveAsType The save as type.
     */
    public void saveAs(String path, SaveAsType saveAsType)
    {
        // The type value is narrowed from long to int, as the COM argument is built from an int.
        mDispatch.invokeMethod("SaveAs", new Variant[] {ComUtil.createVariant(path), ComUtil.createVariant((int) saveAsType.getTypeValue())});
    }
    
    
    /**
     * Returns a Links collection object that represents all the OutlookLink objects
     * associated with the Outlook item. Read-only.
     *
     * @return Returns a Links collection object that contains all the Link objects
     *  available from the Outlook item.
     */
    public LinksCollection getLinks() throws ComponentObjectModelException 
    {
        // Returns null when Outlook gives no Links dispatch, not an empty collection.
        Dispatch dispatch1 = mDispatch.invokeGetter("Links").getDispatch();
        if(dispatch1 == null)
        {
            return null;
        }
        else
        {
            return new LinksCollection(dispatch1);
        }
    }
}
