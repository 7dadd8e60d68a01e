package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.folder.OutlookFolder;

import java.io.File;

/**
 * A shortcut in the Outlook bar.
 */
public class OutlookBarShortcut {
    /**
     * The COM shortcut object. Its Target property is read by both target getters below.
     */
    private Dispatch shortcutDispatch;

    public OutlookBarShortcut(Dispatch shortcutDispatch) {
        this.shortcutDispatch = shortcutDispatch;
    }

    /**
     * Retrieves the name of an object.
     */
    public String getName() {
        return shortcutDispatch.invokeGetter("Name").getString();
    }

    /**
     * Sets the name of an object.
     */
    public void setName(String name) {
        shortcutDispatch.invokeSetter("Name", ComUtil.createVariant(name));
    }

    /**
     * Returns an OutlookFolder object representing a target folder that is defined for the shortcut.
     */
    public OutlookFolder getTargetAsFolder() {
        // Reads Target as a dispatch and wraps it as a folder. The same property is read as a
        // string in getTargetAsPath, so callers pick the getter that matches the target.
        return new OutlookFolder(shortcutDispatch.invokeGetter("Target").getDispatch());
    }

    /**
     * Returns a String representing a target path that is defined for the shortcut.
     */
    public String getTargetAsPath() {
        return shortcutDispatch.invokeGetter("Target").getString();
    }

    /**
     * Sets an icon for an Outlook shortcut using a path to an installed icon or bitmap file.
     *
     * @param iconFile Path to an installed icon or bitmap file
     */
    public void setIcon(File iconFile) {
        // The absolute path is sent, so a relative File is resolved against this JVM's working
        // directory before it reaches Outlook.
        setIcon(iconFile.getAbsolutePath());
    }

    /**
     * Sets an icon for an Outlook shortcut using a path to an installed icon or bitmap file.
     *
     * @param icon Path to an installed icon or bitmap file
     */
    protected void setIcon(String icon) {
        // Only the File overload is public. This overload sends the string unchanged.
        shortcutDispatch.invokeMethod("SetIcon", new Variant[]{ComUtil.createVariant(icon)});
    }
}
