package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.folder.OutlookFolder;

/**
 * Allows programmatic access to Outlook form design capabilities.
 *
 */
public class FormDescription {

	/** The underlying COM Dispatch for the object. */
	private Dispatch dispatch;
	
	/**
	 * Create a new wrapper instance for the given COM dispatch object.
	 */
	public FormDescription(Dispatch dispatch) {
		// This wrapper holds only the dispatch. Every getter reads the live COM value, and every
		// setter writes through at once.
		this.dispatch =  dispatch;
	}
	
	/**
	 * Returns or sets the category name associated with a form page, field, or control.
	 */
	public String getCategory() {
		return this.dispatch.invokeGetter("Category").getString();
	}
	
	/**
	 * Returns or sets the category name associated with a form page, field, or control.
	 */
	public void setCategory(String value) {
		// The value is sent as a string variant, with no check here for null or empty strings.
		this.dispatch.invokeSetter("Category", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets the custom category name, if the Category property is set to olCustomCategory (9).
	 */
	public String getCategorySub() {
		// This method does not check Category first. The caller has to set Category as described
		// above.
		return this.dispatch.invokeGetter("CategorySub").getString();
	}
	
	/**
	 * Returns or sets the custom category name, if the Category property is set to olCustomCategory (9).
	 */
	public void setCategorySub(String value) {
		this.dispatch.invokeSetter("CategorySub", ComUtil.createVariant(value));
	}
	
	/**
	 * Reserved for future use.
	 */
	public String getComment() {
		return this.dispatch.invokeGetter("Comment").getString();
	}

	/**
	 * Reserved for future use.
	 */
	public void setComment(String value) {
		this.dispatch.invokeSetter("Comment", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets the name that Outlook adds to contact items when the form is used.
	 */
	public String getContactName() {
		return this.dispatch.invokeGetter("ContactName").getString();
	}
	
	/**
	 * Returns or sets the name that Outlook adds to contact items when the form is used.
	 */
	public void setContactName(String value) {
		this.dispatch.invokeSetter("ContactName", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets the descriptive name displayed on the menu item for the form.
	 */
	public String getDisplayName() {
		return this.dispatch.invokeGetter("DisplayName").getString();
	}
	
	/**
	 * Returns or sets the descriptive name displayed on the menu item for the form.
	 */
	public void setDisplayName(String value) {
		this.dispatch.invokeSetter("DisplayName", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets whether Microsoft Outlook form added in the Choose Form dialog box menu item is hidden.
	 */
	public boolean isHidden() {
		// Boolean properties follow JavaBean naming, with an is getter and a set setter.
		return this.dispatch.invokeGetter("Hidden").getBoolean();
	}
	
	/**
	 * Returns or sets whether Microsoft Outlook form added in the Choose Form dialog box menu item is hidden.
	 */
	public void setHidden(boolean value) {
		this.dispatch.invokeSetter("Hidden", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets the path to the graphic file used as the custom icon for Outlook items created from the form. 
	 */
	public String getIcon() {
		return this.dispatch.invokeGetter("Icon").getString();
	}
	
	/**
	 * Returns or sets the path to the graphic file used as the custom icon for Outlook items created from the form.
	 */
	public void setIcon(String value) {
		this.dispatch.invokeSetter("Icon", ComUtil.createVariant(value));
	}
	
	/**
	 * Reserved for future use.
	 */
	public boolean isLocked() {
		return this.dispatch.invokeGetter("Locked").getBoolean();
	}
	
	/**
	 * Reserved for future use.
	 */
	public void setLocked(boolean value) {
		this.dispatch.invokeSetter("Locked", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets the message class for the custom form. By default, the message class is IPM.Note plus whatever you type in the Name box. 
	 * For example, if you create a form called Christmas, the message class will be IPM.Note.Christmas. 
	 * To extend a standard Outlook form, set the message class to an Outlook form name.
	 */
	public String getMessageClass() {
		return this.dispatch.invokeGetter("MessageClass").getString();
	}
	
	/**
	 * Returns or sets the path to the graphic file used as the custom mini-icon for Outlook items created 
	 * from the form.
	 */
	public String getMiniIcon() {
		return this.dispatch.invokeGetter("MiniIcon").getString();
	}
	
	/**
	 * Returns or sets the path to the graphic file used as the custom mini-icon for Outlook items created 
	 * from the form.
	 */
	public void setMiniIcon(String value) {
		this.dispatch.invokeSetter("MiniIcon", ComUtil.createVariant(value));
	}

	/**
	 * Returns or sets the descriptive name for a form. This is the name field on the General tab of the Properties dialog box.
	 */
	public String getName() {
		// Name and DisplayName are separate COM properties. Setting one here does not touch the
		// other.
		return this.dispatch.invokeGetter("Name").getString();
	}
	
	/**
	 * Returns or sets the descriptive name for a form. This is the name field on the General tab of the Properties dialog box.
	 */
	public void setName(String value) {
		this.dispatch.invokeSetter("Name", ComUtil.createVariant(value));
	}
	
	/**
	 * Reserved for future use.
	 */
	public String getNumber() {
		return this.dispatch.invokeGetter("Number").getString();
	}
	
	/**
	 * Reserved for future use.
	 */
	public void setNumber(String value) {
		this.dispatch.invokeSetter("Number", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets whether the layout for a form can be used only once on a Microsoft Outlook folder. 
	 * The default is False, which means you can put multiple instances of a form on one folder. 
	 * If you set this property to True, you should also create a separate version number for the form.
	 */
	public boolean isOneOff() {
		return this.dispatch.invokeGetter("OneOff").getBoolean();
	}
	
	/**
	 * Returns or sets whether the layout for a form can be used only once on a Microsoft Outlook folder.
	 * The default is False, which means you can put multiple instances of a form on one folder. 
	 * If you set this property to True, you should also create a separate version number for the form.
	 */
	public void setOneOff(boolean value) {
		this.dispatch.invokeSetter("OneOff", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets the password for a form.
	 */
	public String getPassword() {
		// The password is handed over as a plain String in both directions.
		return this.dispatch.invokeGetter("Password").getString();
	}
	
	/**
	 * Returns or sets the password for a form.
	 */
	public void setPassword(String value) {
		this.dispatch.invokeSetter("Password", ComUtil.createVariant(value));
	}
	
	/**
	 * The script text for the form.
	 */
	public String getScriptText() {
		return this.dispatch.invokeGetter("ScriptText").getString();
	}
	
	/**
	 * Returns or sets the path for the template used for the form customization.
	 */
	public String getTemplate() {
		return this.dispatch.invokeGetter("Template").getString();
	}
	
	/**
	 * Returns or sets the path for the template used for the form customization.
	 */
	public void setTemplate(String value) {
		this.dispatch.invokeSetter("Template", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets whether the Microsoft Word editor will be used as the e-mail editor.
	 */
	public boolean isUseWordMail() {
		return this.dispatch.invokeGetter("UseWordMail").getBoolean();
	}
	
	/**
	 * Returns or sets whether the Microsoft Word editor will be used as the e-mail editor.
	 */
	public void setUseWordMail(boolean value) {
		this.dispatch.invokeSetter("UseWordMail", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets the version number for a form.
	 */
	public String getVersion() {
		return this.dispatch.invokeGetter("Version").getString();
	}
	
	/**
	 * Returns or sets the version number for a form.
	 */
	public void setVersion(String value) {
		this.dispatch.invokeSetter("Version", ComUtil.createVariant(value));
	}
	
	/**
	 * Publishes a form to a specified registry.
	 */
	public void publishForm(FormRegistry registry) {
		// The registry value is narrowed to int. A null registry throws NullPointerException
		// before the call.
		this.dispatch.invokeMethod("PublishForm", new Variant[] {
			ComUtil.createVariant((int) registry.getTypeValue())
		});
	}
	
	/**
	 * Publishes a form to a specified folder.
	 */
	public void publishForm(FormRegistry registry, OutlookFolder folder) {
		// Arguments follow COM order: the registry, then the folder dispatch. A null folder throws
		// NullPointerException.
		this.dispatch.invokeMethod("PublishForm", new Variant[] {
			ComUtil.createVariant((int) registry.getTypeValue()),
			ComUtil.createVariant(folder.getDispatch())
		});
	}
}
