/*
 * Copies every contact in the default contacts folder into a list of JavaABPerson objects through
 * the connector's Outlook class. The connection is disposed in a finally block. Connector errors
 * are logged and printed, not thrown, so callers get whatever was collected, possibly an empty
 * list.
 */
package com.raldario.fastsend.utils;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.fastsend.MainFastSend;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.exception.LibraryNotFoundException;
import com.garrelio.connector.ms.outlook.Outlook;
import com.garrelio.connector.ms.outlook.contact.OutlookContact;
import com.garrelio.connector.ms.outlook.folder.FolderType;
import com.garrelio.connector.ms.outlook.folder.OutlookFolder;
import com.garrelio.connector.ms.outlook.item.ItemsCollection;
import com.garrelio.connector.ms.outlook.item.ItemsIterator;
import com.garrelio.connector.ms.outlook.item.OutlookItem;

import java.util.ArrayList;

/**
 * Reads entries from the default contacts folder through the garrelio connector.
 */
public class OutLookAddressBook {

    public static ArrayList<JavaABPerson> getAllAddressesFromMacAddressBook() {
        ArrayList<JavaABPerson> persons = new ArrayList<JavaABPerson>();

        try {
            Outlook outlookApplication = new Outlook();
            try {
                OutlookFolder folder = outlookApplication.getDefaultFolder(FolderType.CONTACTS);
                ItemsCollection items = folder.getItems();
                ItemsIterator it = items.iterator();

                while (it.hasNext()) {
                    OutlookItem item = it.nextItem();
                    // Items that are null or not contacts are skipped; the cast below relies on
                    // this type check.
                    if (item != null && item.getType().isContact()) {
                        OutlookContact contact = (OutlookContact) item;
                        // Fields map to email 1, first and last name joined by a space, company,
                        // and business phone; a null name part appears as the text null through
                        // string concatenation.
                        JavaABPerson person = new JavaABPerson(contact.getEmail1Address(), contact.getFirstName() + " " + contact.getLastName(), contact.getCompanyName(), contact.getBusinessTelephoneNumber());
                        persons.add(person);
                    }
                }
            } finally {
                // Runs even if reading the folder throws, so the connection is released before the
                // catch blocks log.
                outlookApplication.dispose();
            }

        } catch (ComponentObjectModelException e) {
            MainFastSend.getLog().error(e.getMessage(), e);
            e.printStackTrace();
        } catch (LibraryNotFoundException e) {
            MainFastSend.getLog().error(e.getMessage(), e);
            e.printStackTrace();
        }
        return persons;
    }
}
