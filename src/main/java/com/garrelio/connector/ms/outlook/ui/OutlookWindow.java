package com.garrelio.connector.ms.outlook.ui;

/**
 * An Outlook window: an {@link Explorer} or an {@link Inspector}.
 */
public interface OutlookWindow {

	public OutlookWindowType getWindowType();

	public void display();

	public String getCaption();

	public int getHeight();

	public void setHeight(int height);

	public int getLeft();

	public void setLeft(int left);

	public int getTop();

	public void setTop(int top);

	public int getWidth();

	public void setWidth(int width);

	public WindowState getWindowState();

	public void setWindowState(WindowState state);

	public void activate();
}
