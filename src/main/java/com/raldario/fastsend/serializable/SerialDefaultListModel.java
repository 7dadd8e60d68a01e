/*
 * Gives DefaultListModel an explicit serialVersionUID so its serialized form stays stable.
 */
package com.raldario.fastsend.serializable;

import java.io.Serializable;

import javax.swing.DefaultListModel;

public class SerialDefaultListModel extends DefaultListModel implements Serializable
{
	private static final long serialVersionUID = -6284935374271820970L;

}
