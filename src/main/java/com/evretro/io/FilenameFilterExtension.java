package com.evretro.io;

import java.io.File;
import java.io.FilenameFilter;

public class FilenameFilterExtension implements FilenameFilter {
	
	/**
	 * Holds ten extensions, or as many as the array constructor is given; unused slots stay null and are skipped in accept.
	 */
	private String[] extension = new String[10];
	
	public FilenameFilterExtension(String extension) {
		// A leading dot is added so "txt" matches "a.txt" but not "atxt".
		if(extension.startsWith(".")) {
			this.extension[0] = extension;
		} else {
			this.extension[0] = "." + extension;
		}
	}
	
	public FilenameFilterExtension(String[] extension) {
		this.extension = new String[extension.length];
		for(int cnt = 0; cnt < extension.length; cnt++) {
			if(extension[cnt].startsWith(".")) {
				this.extension[cnt] = extension[cnt];
			} else {
				this.extension[cnt] = "." + extension[cnt];
			}
		}
	}

	public boolean accept(File dir, String pathname) {
		
		for(String item : this.extension) {
			if(item != null) {
				// Plain case-sensitive suffix match.
				if(pathname.endsWith(item)) 
					return true;
			}
		}
		return false;
		
	}

}
