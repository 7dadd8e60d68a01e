package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.util.AbstractType;

/**
 * This enumeration determines how a view is saved.
 */
public class ViewSaveOption extends AbstractType {
    /**
     * Saved for everyone, can be applied to the folder used to create it.
     */
    public static final ViewSaveOption THIS_FOLDER_EVERYONE = new ViewSaveOption(0);

    /**
     * Saved only for you, can be applied to the folder used to create it.
     */
    public static final ViewSaveOption THIS_FOLDER_ONLY_ME = new ViewSaveOption(1);

    /**
     * Saved for everyone, can be applied to all folders of the type used to create it.
     */
    public static final ViewSaveOption ALL_FOLDERS_OF_TYPE = new ViewSaveOption(2);

    /**
     * The constructor is private, so the three constants are the only instances, and getById
     * returns those same objects.
     */
    private ViewSaveOption(long viewSaveOptionValue) {
        super(viewSaveOptionValue);
    }

    /**
     * Get the ViewSaveOption for the provided type id.
     *
     * @param id the type id.
     *
     * @return The ViewSaveOption for the provided type id.
     */
    public static ViewSaveOption getById(long id) {
        // Codes 0, 1 and 2 map to THIS_FOLDER_EVERYONE, THIS_FOLDER_ONLY_ME and
        // ALL_FOLDERS_OF_TYPE, in that order.
        if (THIS_FOLDER_EVERYONE.mTypeValue == id) {
            return THIS_FOLDER_EVERYONE;
        }

        if (THIS_FOLDER_ONLY_ME.mTypeValue == id) {
            return THIS_FOLDER_ONLY_ME;
        }

        if (ALL_FOLDERS_OF_TYPE.mTypeValue == id) {
            return ALL_FOLDERS_OF_TYPE;
        }

        // Any other code gives null, which View.getSaveOption passes straight on to its caller.
        return null;
    }

    /**
     * Determines if this instance represents a This Folder - Everyone ViewSaveOption.
     */
    public boolean isThisFolderEveryone() {
        return equals(this, THIS_FOLDER_EVERYONE);
    }

    /**
     * Determines if this instance represents a This Folder - Only Me ViewSaveOption.
     */
    public boolean isThisFolderOnlyMe() {
        return equals(this, THIS_FOLDER_ONLY_ME);
    }

    /**
     * Determines if this instance represents an All Folders Of Type ViewSaveOption.
     */
    public boolean isAllFoldersOfType() {
        return equals(this, ALL_FOLDERS_OF_TYPE);
    }
}
