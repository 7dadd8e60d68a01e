package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.folder.OutlookFolder;
import com.garrelio.connector.ms.outlook.util.CollectionIndexIterator;

import java.io.File;
import java.util.Iterator;

/**
 * A collection of OutlookBarShortcut objects.
 */
public class OutlookBarShortcutsCollection {
    /**
     * The COM shortcuts collection. Nothing is cached; each call asks it again.
     */
    private Dispatch shortcutsDispatch;

    public OutlookBarShortcutsCollection(Dispatch shortcutsDispatch) {
        this.shortcutsDispatch = shortcutsDispatch;
    }

    /**
     * Returns the number of items in the collection.
     */
    public int getCount() {
        return shortcutsDispatch.invokeGetter("Count").getInt();
    }

    /**
     * Zero-based in, one-based out: getItem(0) requests Item(1). Returns null when Item yields no
     * dispatch.
     */
    public OutlookBarShortcut getItem(int index) {
        index++;
        Dispatch dispatch;

        if ((dispatch = shortcutsDispatch.invokeMethod("Item", new Variant[]{ComUtil.createVariant(index)}).getDispatch()) == null) {
            return null;
        }

        return new OutlookBarShortcut(dispatch);
    }

    /**
     * Creates a new item in the collection of OutlookBarShortcut objects.
     *
     * @param folder An OutlookFolder object.
     * @param name   The name of the folder to be added
     */
    public OutlookBarShortcut add(OutlookFolder folder, String name) {
        Dispatch dispatch;

        // The folder's dispatch is the target argument. The path overloads send a string in the
        // same first slot instead.
        if ((dispatch = shortcutsDispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(folder.getDispatch()),
                ComUtil.createVariant(name)}).getDispatch()) == null) {
            return null;
        }

        return new OutlookBarShortcut(dispatch);
    }

    /**
     * Creates a new item in the collection of OutlookBarShortcut objects.
     *
     * @param folder   An OutlookFolder object.
     * @param name     The name of the folder to be added
     * @param position The position of the shortcut.
     */
    public OutlookBarShortcut add(OutlookFolder folder, String name, long position) {
        Dispatch dispatch;

        // The position is passed through as given, with no shift by one, unlike the index in
        // getItem and remove. Returns null when Add yields no dispatch.
        if ((dispatch = shortcutsDispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(folder.getDispatch()),
                ComUtil.createVariant(name), ComUtil.createVariant(position)}).getDispatch()) == null) {
            return null;
        }

        return new OutlookBarShortcut(dispatch);
    }

    /**
     * Creates a new item in the collection of OutlookBarShortcut objects.
     *
     * @param file A path to a file that serves as a target for the shortcut.
     * @param name The name of the folder to be added
     */
    public OutlookBarShortcut add(File file, String name) {
        // The absolute path is sent, so a relative File resolves against this JVM's working
        // directory rather than Outlook's.
        return add(file.getAbsolutePath(), name);
    }

    /**
     * Creates a new item in the collection of OutlookBarShortcut objects.
     *
     * @param file     A path to a file that serves as a target for the shortcut.
     * @param name     The name of the folder to be added
     * @param position The position of the shortcut.
     */
    public OutlookBarShortcut add(File file, String name, long position) {
        // Same as the two-argument File overload, plus the position passed through unshifted.
        return add(file.getAbsolutePath(), name, position);
    }

    /**
     * Creates a new item in the collection of OutlookBarShortcut objects.
     *
     * @param path A path to a file that serves as a target for the shortcut.
     * @param name The name of the folder to be added
     */
    protected OutlookBarShortcut add(String path, String name) {
        Dispatch dispatch;

        // The path string goes in the first Add argument, where the folder overloads pass a
        // dispatch.
        if ((dispatch = shortcutsDispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(path),
                ComUtil.createVariant(name)}).getDispatch()) == null) {
            return null;
        }

        return new OutlookBarShortcut(dispatch);
    }

    /**
     * Creates a new item in the collection of OutlookBarShortcut objects.
     *
     * @param path     A path to a file that serves as a target for the shortcut.
     * @param name     The name of the folder to be added
     * @param position The position of the shortcut.
     */
    protected OutlookBarShortcut add(String path, String name, long position) {
        Dispatch dispatch;

        // Three-argument form: path, name, position, in that order. Returns null when Add yields
        // no dispatch.
        if ((dispatch = shortcutsDispatch.invokeMethod("Add",
                new Variant[]{ComUtil.createVariant(path), ComUtil.createVariant(name), ComUtil.createVariant(position)})
                .getDispatch()) == null) {
            return null;
        }

        return new OutlookBarShortcut(dispatch);
    }

    /**
     * Deletes an item from the collection of OutlookBarShortcut objects.
     *
     * @param index Index of the item to delete.
     */
    public void remove(int index) {
        // Shifted the same way as getItem, so remove(0) deletes Item(1).
        index++;

        shortcutsDispatch.invokeMethod("Remove", new Variant[]{ComUtil.createVariant(index)});
    }

    /**
     * @return An <tt>Iterator</tt> object which can be used to enumerate information returned by
     *         the <tt>OutlookBarShortcutsCollection</tt>.
     *
     * @throws com.garrelio.connector.com.ComponentObjectModelException
     *          if an internal error occurs retrieving the value.
     */
    public Iterator iterator() throws ComponentObjectModelException {
        // Every dispatch the iterator hands over is wrapped as an OutlookBarShortcut.
        return new CollectionIndexIterator(shortcutsDispatch) {
            protected final Object createItem(Dispatch dispatch) {
                return new OutlookBarShortcut(dispatch);
            }
        };
    }
}
