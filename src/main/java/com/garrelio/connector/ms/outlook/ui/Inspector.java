package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.item.OutlookItem;

/**
 * Managed wrapper for the COM Inspector object.
 *
 */
public class Inspector implements OutlookWindow {
    
	/** The underlying COM Dispatch for the object. */
	private Dispatch dispatch;
	
	/**
	 * Create a new wrapper instance for the given COM dispatch object.
	 */
	public Inspector(Dispatch dispatch) {
        // As in Explorer, the dispatch is not checked here. A null one fails on first use.
        this.dispatch = dispatch;
    }
	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#getWindowType()
	 */
	public OutlookWindowType getWindowType() {
		return OutlookWindowType.INSPECTOR;
	}
	
	/**
	 * Returns the item displayed in this Inspector, or null if there is none.
	 */
	public OutlookItem getCurrentItem() {

		Dispatch item = dispatch.invokeGetter("CurrentItem").getDispatch();
		
		if (item == null) 
			return null;
		
		// The raw dispatch reaches OutlookItem.create only when COM returned one.
		return OutlookItem.create(item);
	}
	
	/**
	 * Returns the type of editor used by this Inspector.
	 */
	public EditorType getEditorType() {
		
		// Editor values outside 1 to 4 come back as null from EditorType.getById.
		return EditorType.getById(dispatch.invokeGetter("EditorType").getAsInt());
	}
	
	/**
	 * Closes this Inspector, handling unsaved changes according to the given mode.
	 */
	public void close(InspectorClose saveMode) {
		// The save mode is narrowed to int. A null mode throws NullPointerException before Close
		// is sent.
		dispatch.invokeMethod("Close", new Variant[]{ComUtil.createVariant((int) saveMode.getTypeValue())});
	}
	
	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#display()
	 */
	public void display() {
		// No argument is sent, so modality is left to the COM side. display(boolean) passes it
		// explicitly.
		dispatch.invokeMethod("Display");
	}
	
	
	/**
	 * Displays this Inspector, optionally as a modal window.
	 */
	public void display(boolean modal) {
		dispatch.invokeMethod("Display", new Variant[]{ComUtil.createVariant(modal)});
	}
	
	/**
	 * Hides the form page with the given name.
	 */
	public void hideFormPage(String pageName) {
		// The page name goes to COM as given. It is not checked here.
		dispatch.invokeMethod("HideFormPage", new Variant[]{ComUtil.createVariant(pageName)});
	}
	
	/**
	 * Returns whether the item is displayed in a Word editor.
	 */
	public boolean isWordMail() {
		// IsWordMail is called as a method, not read as a property.
		return dispatch.invokeMethod("IsWordMail").getBoolean();
	}
	
	/**
	 * Makes the form page with the given name the current one.
	 */
	public void setCurrentFormPage(String pageName) {	
		dispatch.invokeMethod("SetCurrentFormPage", new Variant[]{ComUtil.createVariant(pageName)});
	}
	
	/**
	 * Shows the form page with the given name.
	 */
	public void showFormPage(String pageName) {
		dispatch.invokeMethod("ShowFormPage", new Variant[]{ComUtil.createVariant(pageName)});
	}
	
	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#getCaption()
	 */
	public String getCaption() {
		return dispatch.invokeGetter("Caption").getString();
	}
	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#getHeight()
	 */
	public int getHeight() {
		return dispatch.invokeGetter("Height").getInt();
	}
	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#setHeight(int)
	 */
	public void setHeight(int height) {
		dispatch.invokeSetter("Height", ComUtil.createVariant(height));
	}
	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#getLeft()
	 */
	public int getLeft() {
		return dispatch.invokeGetter("Left").getInt();
	}
	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#setLeft(int)
	 */
	public void setLeft(int left) {
		dispatch.invokeSetter("Left", ComUtil.createVariant(left));		
	}
	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#getTop()
	 */
	public int getTop() {		
		return dispatch.invokeGetter("Top").getInt();
	}
	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#setTop(int)
	 */
	public void setTop(int top) {	
		dispatch.invokeSetter("Top", ComUtil.createVariant(top));		
	}
	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#getWidth()
	 */
	public int getWidth() {		
		return dispatch.invokeGetter("Width").getInt();
	}
	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#setWidth(int)
	 */
	public void setWidth(int width) {		
		dispatch.invokeSetter("Width", ComUtil.createVariant(width));		
	} 
	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#getWindowState()
	 */
	public WindowState getWindowState() {
		return WindowState.getById(dispatch.invokeGetter("WindowState").getAsInt());
	}
	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#setWindowState(com.garrelio.connector.ms.outlook.ui.WindowState)
	 */
	public void setWindowState(WindowState state) {
		// The long type value is narrowed to int. A null state throws NullPointerException.
		dispatch.invokeSetter("WindowState", ComUtil.createVariant((int)state.getTypeValue()));
	}
	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#activate()
	 */
	public void activate() {
		dispatch.invokeMethod("Activate");
	 }	     
}
