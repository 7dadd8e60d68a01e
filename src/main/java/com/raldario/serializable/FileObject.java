/*
 * Describes one file of an upload as a serializable bean: ids, name, type, original and compressed
 * sizes, and a java.io.File handle. Getters and setters store values unchanged.
 */
package com.raldario.serializable;

import java.io.File;
import java.io.Serializable;

public class FileObject implements Serializable {

	private static final long serialVersionUID = 5262348159259483443L;

	// file	
	private long file_id;
	private long upload_fid;
	private String filename;
	/**
	 * Boxed Long sizes stay null until set, so callers must check before unboxing.
	 */
	private Long compressed_file_size;
	private String file_type;
	private Long original_file_size;
	
	/**
	 * A File holds only a path, so serializing this object carries the path, not the file's
	 * contents.
	 */
	private File file;
	
	

	public Long getCompressed_file_size() {
		return compressed_file_size;
	}
	public void setCompressed_file_size(Long compressed_file_size) {
		this.compressed_file_size = compressed_file_size;
	}
	public long getFile_id() {
		return file_id;
	}
	public void setFile_id(long file_id) {
		this.file_id = file_id;
	}
	public String getFile_type() {
		return file_type;
	}
	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public Long getOriginal_file_size() {
		return original_file_size;
	}
	public void setOriginal_file_size(Long original_file_size) {
		this.original_file_size = original_file_size;
	}
	public long getUpload_fid() {
		return upload_fid;
	}
	public void setUpload_fid(long upload_fid) {
		this.upload_fid = upload_fid;
	}
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
	

}
