/*
 * Logs a product in by sending its unique name and password to a login service over HTTPS as a
 * Java-serialized HashMap. The reply is read back as a serialized boolean followed by a
 * CompleteProductIdentifierObject. login and appletlogin call different endpoints. appletlogin
 * also treats an IOException while reading the reply object as a rejected login rather than a
 * connection error. Both methods log the outcome and return null for rejected credentials or any
 * I/O or class-loading failure, so callers must check for null.
 */
package com.raldario.fastsend.utils;

import com.raldario.fastsend.MainFastSend;
import com.raldario.serializable.CompleteProductIdentifierObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class Login {
	public static CompleteProductIdentifierObject login(String productUniqueName, String password) {
		MainFastSend.getLog().info("Trying to log in: " + productUniqueName);
		CompleteProductIdentifierObject completeProductIdentifierId = null;
		try {
			URL url = new URL("https://login.sendhost.example/fileflow2/FastSendLogin");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// Chunked streaming with 4096-byte chunks sends the body without buffering it first.
			// It has to be set before getOutputStream is called.
			conn.setChunkedStreamingMode(4096);
			OutputStream os = conn.getOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(os);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uniqueName", productUniqueName);
			map.put("password", password);
			oos.writeObject(map);
			// Building the ObjectInputStream reads the stream header immediately, so the server
			// must reply with Java serialization output.
			ObjectInputStream ois = new ObjectInputStream(conn.getInputStream());
			// The leading boolean is read only to reach the object behind it; its value doesn't
			// affect the result.
			ois.readBoolean();
			completeProductIdentifierId = (CompleteProductIdentifierObject) ois.readObject();
			ois.close();
			oos.close();
			// A null object in the reply is logged as an invalid product or login.
			if (completeProductIdentifierId != null) {
				MainFastSend.getLog().info("FastSend logged in " + completeProductIdentifierId.getUnique_product_name());
			}else {
				MainFastSend.getLog().info("FastSend NOT logged in due to invalid product or login");
			}
		} catch (IOException e) {
			MainFastSend.getLog().error("Could not log in.", e);
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			MainFastSend.getLog().error("Could not log in.", e);
			e.printStackTrace();
		}
		return completeProductIdentifierId;
	}
	public static CompleteProductIdentifierObject appletlogin(String productUniqueName, String password) {
		MainFastSend.getLog().info("Trying to log in: " + productUniqueName);
		CompleteProductIdentifierObject completeProductIdentifierId = null;
		try {
			URL url = new URL("https://login.sendhost.example/fileflow2/ProductLogin");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setChunkedStreamingMode(4096);
			OutputStream os = conn.getOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(os);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uniqueName", productUniqueName);
			map.put("password", password);
			oos.writeObject(map);
			ObjectInputStream ois = new ObjectInputStream(conn.getInputStream());
			ois.readBoolean();
			try {
				completeProductIdentifierId = (CompleteProductIdentifierObject) ois.readObject();
			}catch (IOException ioe) {
				MainFastSend.getLog().info("FastSend NOT logged in due to invalid product or login");
			}
			ois.close();
			oos.close();
			if (completeProductIdentifierId != null) {
				MainFastSend.getLog().info("FastSend logged in " + completeProductIdentifierId.getUnique_product_name());
			}else {
				MainFastSend.getLog().info("FastSend NOT logged in due to invalid product or login");
			}
		} catch (IOException e) {
			MainFastSend.getLog().error("Could not log in.", e);
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			MainFastSend.getLog().error("Could not log in.", e);
			e.printStackTrace();
		}
		return completeProductIdentifierId;
	}
}
