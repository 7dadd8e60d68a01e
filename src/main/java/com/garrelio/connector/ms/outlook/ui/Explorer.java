package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.folder.OutlookFolder;

/**
 * Managed wrapper for the COM Explorer object.
 *
 */
public class Explorer implements OutlookWindow {
    
	/** The underlying COM Dispatch for the object. */
	private Dispatch dispatch;
	
	/**
	 * Create a new wrapper instance for the given COM dispatch object.
	 */
	public Explorer(Dispatch dispatch) {
        // The dispatch is stored as given. A null dispatch fails only on the first method call,
        // with a NullPointerException.
        this.dispatch = dispatch;
    }
	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#getWindowType()
	 */
	public OutlookWindowType getWindowType() {
		return OutlookWindowType.EXPLORER;
	}

	/**
	 * Returns the folder currently displayed in this Explorer, or null if there is none.
	 */
	public OutlookFolder getCurrentFolder() {

		// Each call is a fresh COM round trip, because nothing is cached in this wrapper.
		Dispatch result = dispatch.invokeGetter("CurrentFolder").getDispatch();
		
		// When there is no current folder this returns null, rather than a wrapper around a null
		// dispatch.
		if (result == null) 
			return null;
		
		return new OutlookFolder(result);
		
	}

	/**
	 * Closes this Explorer window.
	 */
	public void close() {
		dispatch.invokeMethod("Close");
	}

	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#display()
	 */
	public void display() {
		dispatch.invokeMethod("Display");
	}

	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#getCaption()
	 */
	public String getCaption() {
		return dispatch.invokeGetter("Caption").getString();
	}

	/**
	* Returns the View object for this Explorer object
	* 
	*/
	   public View getCurrentView(){
			
			return new View (dispatch.invokeGetter("CurrentView").getDispatch());
		}
		
	  /**
	  * Sets the View object for the Explorer object
	  * @param value
	  */
	    public void setCurrentView(View value){
			
			// The view's dispatch is passed as an object variant. A null view throws
			// NullPointerException before COM is called.
			dispatch.invokeSetter("CurrentView", ComUtil.createVariant(value.getDispatch()));
		}
	    
	    /* (non-Javadoc)
	     * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#getHeight()
	     */
	    public int getHeight() {
		    
			// Height, Left, Top and Width are read and written as plain ints, with no range check
			// here.
			return dispatch.invokeGetter("Height").getInt();
				  
		}
	    
	    /* (non-Javadoc)
	     * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#setHeight(int)
	     */
	    public void setHeight(int value) {
			dispatch.invokeSetter("Height", ComUtil.createVariant(value));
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
	    public  void setLeft(int value) {
			dispatch.invokeSetter("Left", ComUtil.createVariant(value));
		}

	    /**
	    * Returns the Panes  for this Explorer object
	    */
	    public PanesCollection getPanes(){
	    
	    // A null from COM is returned as null, as in getSelection and getViews.
	    Dispatch	result = dispatch.invokeGetter("Panes").getDispatch();
	    	
	    	if (result == null){
				return null;	
	    		}
	    	return new PanesCollection(result);
	    	
	    	}
	    
	    /**
	    * Returns a Selection object containing the selected items in the view
	    */
	    public Selection getSelection(){
			
			Dispatch result = dispatch.invokeGetter("Selection").getDispatch();
		
			if (result == null){
		          return null;
		        }
		    return new Selection(result);	
		}
		  
	    /**
	    * Returns the position of the top edge of the Explorer object's window
	    */
	    public int getTop(){
			
			return dispatch.invokeGetter("Top").getInt();
						
		}
	   
	    /**
	    * Sets the position of the top edge of the Explorer object's window
	    */
	    public void setTop(int value){
			
		  dispatch.invokeSetter("Top", ComUtil.createVariant(value));
		  
		}
	   
	    /* (non-Javadoc)
	     * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#getWidth()
	     */
	    public int getWidth(){	
				
			return dispatch.invokeGetter("Width").getInt();
			}

	    /* (non-Javadoc)
	     * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#setWidth(int)
	     */
	    public void setWidth(int value){  
		
		dispatch.invokeSetter("Width", ComUtil.createVariant(value));
		}
	    
	    /**
	    * Returns the window state for the specified Explorer object's window
	    */
	    public WindowState getWindowState()
		   {    
		    	// The COM value is read as an int and mapped through WindowState.getById.
		    	return  WindowState.getById(dispatch.invokeGetter("WindowState").getAsInt());			 		
		}

	    /* (non-Javadoc)
	     * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#setWindowState(com.garrelio.connector.ms.outlook.ui.WindowState)
	     */
	    public void setWindowState(WindowState value)
		  {
		 
		  // The long type value is narrowed to int before it is sent.
		  dispatch.invokeSetter("WindowState", ComUtil.createVariant((int)value.getTypeValue()));
		  	  
		}

	    /* (non-Javadoc)
	     * @see com.garrelio.connector.ms.outlook.ui.OutlookWindow#activate()
	     */
	    public void activate() {
		  
		  dispatch.invokeMethod("Activate");
		 
	 }
	    
	    /**
	     * Returns whether the given pane is visible in this Explorer.
	     */
	     public boolean isPaneVisible(Pane pane){		  
		 
		  	// The pane's type value is sent as an int. A null pane throws NullPointerException.
		  	return dispatch.invokeMethod("IsPaneVisible", new Variant[]{ComUtil.createVariant((int)pane.getTypeValue())}).getBoolean();
		}
     	 
	     /**
	      * Shows or hides the given pane in this Explorer.
	      */
	     public void showPane(Pane pane, boolean value){ 
		 
		  // Arguments go in COM order: the pane first, then the visibility flag.
		  dispatch.invokeMethod("ShowPane", new Variant[]{ComUtil.createVariant((int)pane.getTypeValue()), ComUtil.createVariant(value)});
		  }

	     /**
	     * Returns the Views collection for the parent Explorer object
	     */
	     public  ViewsCollection getViews(){
	   	 
	   	Dispatch	result = dispatch.invokeGetter("Views").getDispatch();
	   	
	   	if (result == null){
				return null;	
	    		}
	   	
	   	return new ViewsCollection(result);
		}

	/**
	 * Selects the given folder in this Explorer.
	 */
	public void selectFolder (OutlookFolder folder) {
		
		 // The folder is passed by its dispatch. A null folder throws NullPointerException before
		 // the call.
		 dispatch.invokeMethod("SelectFolder" , new Variant[]{ComUtil.createVariant(folder.getDispatch())});
	}
		
	/**
	 * Deselects the given folder in this Explorer.
	 */
	public void deselectFolder (OutlookFolder folder) {
		 
		 dispatch.invokeMethod("DeselectFolder" , new Variant[]{ComUtil.createVariant(folder.getDispatch())});
	}
		
	/**
	 * Returns whether the given folder is selected in this Explorer.
	 */
	public boolean isFolderSelected (OutlookFolder folder) {
		 
		 return dispatch.invokeMethod("IsFolderSelected" , new Variant[]{ComUtil.createVariant(folder.getDispatch())}).getBoolean();
	
		}
	 
}
