package com.garrelio.connector.ms.outlook.search;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.folder.OutlookFolder;

/**
 * A search over one or more folders. This class represents an instance of a search.
 */
public class Search {
    
    /**
     * Every call on this search goes through this one dispatch, which is never reassigned after
     * construction.
     */
    private Dispatch dispatch;
    
    public Search(final Dispatch dispatch) {
        this.dispatch = dispatch;
    }
    
    /**
     * Returns the filter associated with the instance of the search. If there is no filter associated with the search,
     * Filter returns a zero-length string.
     */
    public String getFilter() {
        return dispatch.invokeGetter("Filter").getString();
    }
    
    /**
     * When true, the application waits until the search is completed before allowing another search to be performed.
     * When false, multiple searches may be performed at the same time.
     */
    public boolean isSynchronous() {
        // IsSynchronous, SearchSubFolders, Filter, Tag and Scope are only read here, and this
        // class offers no setter for any of them.
        return dispatch.invokeGetter("IsSynchronous").getBoolean();
    }
    
    /**
     * Returns a Results object for the set of results that the Search has found.
     */
    public ResultsCollection getResults() {
        // Returns null when no Results dispatch comes back, so callers should check before
        // iterating.
        final Dispatch results = dispatch.invokeGetter("Results").getDispatch();
        if(results == null) {
            return null;
        }
        return new ResultsCollection(results);
    }
    
    /**
     * When true, the search examines the subfolders of all folders specified when setting up the search. When false,
     * the search only examines the individual folders specified when setting up the search.
     */
    public boolean isSearchSubFolders() {
        return dispatch.invokeGetter("SearchSubFolders").getBoolean();
    }
    
    /**
     * Stops a search.
     */
    public void stop() {
        dispatch.invokeMethod("Stop");
    }
    
    /**
     * Returns the tag string associated with a given instance of a search.
     */
    public String getTag() {
        return dispatch.invokeGetter("Tag").getString();
    }
    
    /**
     * Scope is a semicolon-delimited string, and must be in the following format: ["\\" & server_name & "\" &
     * folder_name & "'"]; ["\\" & server_name & "\" & folder_name & "'"]; ...
     */
    public String getScope() {
        return dispatch.invokeGetter("Scope").getString();
    }
    
    /**
     * Returns a Folder object that represents a search folder created from this Search object instance, or null if
     * no folder is returned.
     */
    public OutlookFolder save(final String folderName) {
        // The folder name is passed unchanged to Save. A null return means no folder dispatch came
        // back, so check it before use.
        final Dispatch folder = dispatch.invokeMethod("Save", new Variant[] {ComUtil.createVariant(folderName)}).getDispatch();
        if(folder == null) {
            return null;
        }
        return new OutlookFolder(folder);
    }
}
