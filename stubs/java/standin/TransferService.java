/*
 * Stand-in for the FastSend transfer service, which can't be reached from these machines.
 * It serves every call the client makes (routed on the last path segment), keeps its state in
 * memory and the uploaded zips as <storage folder>/<upload id>.zip.
 *
 * Start:  java -cp target/classes:target/lib/* standin.TransferService <port> <storage folder>
 * It listens on 127.0.0.1:<port> for direct requests, plain proxy requests and CONNECT, which it
 * answers with TLS from target/standin.jks (made by the build; -Dstandin.keystore=... names another).
 * The client keeps its URLs and is pointed here with:
 *   -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=<port>
 *   -Djavax.net.ssl.trustStore=target/standin-truststore.jks -Djavax.net.ssl.trustStorePassword=changeit
 * FastSendLogin and ProductLogin always refuse. A new profile stays pending until the verification
 * link printed here (in place of the mail) is opened.
 * Its accounts are the rows of the tab-separated file named by the environment variable
 * TRANSFER_STANDIN_ACCOUNTS (product name, email, full name, company; no header); a row's number,
 * from 1, is the account's product identifier id, which the login result carries.
 */
package standin;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.profile.ABPerson;
import com.raldario.serializable.CompleteUploadObject;
import com.raldario.serializable.DownloadObject;
import com.raldario.serializable.FileObject;
import com.raldario.serializable.StopWatch;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TransferService {
	private static final String ISO = "ISO-8859-1";
	private final int port;
	private final File folder;
	private final SSLSocketFactory tls;
	private final SecureRandom random = new SecureRandom();
	// ids of uploads, files, downloads and profiles; profile id 1 stands for the account itself
	private long nextId = 2;
	private final Map<Long, CompleteUploadObject> uploads = new LinkedHashMap<Long, CompleteUploadObject>();
	private final Map<Long, Socket> receiving = new HashMap<Long, Socket>();
	private final Map<Long, ArrayList<JavaABPerson>> addressBooks = new HashMap<Long, ArrayList<JavaABPerson>>();
	private final Map<String, Profiles> profiles = new HashMap<String, Profiles>();
	private final Map<String, Map<String, String>> settings = new HashMap<String, Map<String, String>>();

	private static class Profiles {
		ArrayList<ABPerson> validated = new ArrayList<ABPerson>();
		Map<String, ABPerson> pending = new HashMap<String, ABPerson>();
		long selected = 1;

		ABPerson find(long id) {
			for (ABPerson p : validated) {
				if (p.getUserProfileId() == id) {
					return p;
				}
			}
			return null;
		}
	}

	public static void main(String[] args) throws Exception {
		new TransferService(Integer.parseInt(args[0]), new File(args[1])).serve();
	}

	TransferService(int port, File folder) throws Exception {
		this.port = port;
		this.folder = folder;
		folder.mkdirs();
		char[] password = "changeit".toCharArray();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(KeyStore.getInstance(new File(System.getProperty("standin.keystore", "target/standin.jks")), password), password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		tls = context.getSocketFactory();
	}

	void serve() throws IOException {
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("Transfer service stand-in on 127.0.0.1:" + port + ", storage " + folder);
		while (true) {
			final Socket socket = server.accept();
			new Thread() {
				public void run() {
					connection(socket);
				}
			}.start();
		}
	}

	/** Serves the requests of one connection; after CONNECT it goes on inside TLS. */
	private void connection(Socket socket) {
		try {
			InputStream in = new BufferedInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			String line;
			while ((line = readLine(in)) != null) {
				if (line.length() == 0) {
					continue;
				}
				String[] request = line.split(" ");
				Map<String, String> headers = new HashMap<String, String>();
				String header;
				while ((header = readLine(in)) != null && header.length() > 0) {
					int colon = header.indexOf(':');
					headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
				}
				if (request[0].equals("CONNECT")) {
					out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO));
					out.flush();
					SSLSocket ssl = (SSLSocket) tls.createSocket(socket, request[1].substring(0, request[1].lastIndexOf(':')), 443, true);
					ssl.setUseClientMode(false);
					in = new BufferedInputStream(ssl.getInputStream());
					out = ssl.getOutputStream();
					continue;
				}
				String length = headers.get("content-length");
				Body body = new Body(in, "chunked".equalsIgnoreCase(headers.get("transfer-encoding")) ? -1 : length == null ? 0 : Long.parseLong(length));
				String target = request[1].replaceFirst("^[a-zA-Z]+://[^/]*", "");
				int question = target.indexOf('?');
				String path = question < 0 ? target : target.substring(0, question);
				Map<String, String> query = new HashMap<String, String>();
				if (question >= 0) {
					for (String pair : target.substring(question + 1).split("&")) {
						int equals = pair.indexOf('=');
						if (equals > 0) {
							query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
						}
					}
				}
				System.out.println(request[0] + " " + target);
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				String status = "404 Not Found";
				String type = null;
				try {
					type = handle(path.substring(path.lastIndexOf('/') + 1), query, body, socket, answer);
				} catch (ClassNotFoundException | RuntimeException e) {
					e.printStackTrace();
					status = "500 Internal Server Error";
				}
				body.drain();
				if (type == null) {
					answer.reset();
				} else {
					status = "200 OK";
				}
				out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + (type == null ? "text/plain" : type) + "\r\nContent-Length: " + answer.size() + "\r\n\r\n").getBytes(ISO));
				answer.writeTo(out);
				out.flush();
			}
		} catch (IOException e) {
			System.out.println("Connection ended: " + e);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/** Does the work of one call and writes its answer; null for an unknown call. */
	@SuppressWarnings("unchecked")
	private String handle(String name, Map<String, String> query, InputStream body, Socket socket, ByteArrayOutputStream answer) throws IOException, ClassNotFoundException {
		if (name.equals("verify")) {
			ABPerson person;
			synchronized (this) {
				Profiles p = profiles(query.get("product"));
				person = p.pending.remove(query.get("token"));
				if (person != null) {
					p.validated.add(person);
				}
			}
			answer.write((person == null ? "Unknown or used verification link" : "Profile " + person.getEmail() + " verified").getBytes("UTF-8"));
			return "text/plain";
		}
		ObjectOutputStream out = new ObjectOutputStream(answer);
		if (name.equals("Uploader4")) {
			long id = Long.parseLong(query.get("id"));
			CompleteUploadObject upload = upload(id);
			synchronized (this) {
				receiving.put(id, socket);
			}
			try {
				store(id, body, false);
			} finally {
				synchronized (this) {
					receiving.remove(id);
				}
			}
			complete(upload, out);
		} else if (name.equals("ResumeUpload")) {
			CompleteUploadObject upload = upload(((CompleteUploadObject) new ObjectInputStream(body).readObject()).getUpload_id());
			store(upload.getUpload_id(), new GZIPInputStream(body), true);
			complete(upload, out);
		} else synchronized (this) {
			if (name.equals("FastSendLogin") || name.equals("ProductLogin")) {
				// the licence check: every login is refused
				new ObjectInputStream(body).readObject();
				out.writeBoolean(false);
				out.writeObject(null);
			} else if (name.equals("CreateUpload")) {
				ObjectInputStream in = new ObjectInputStream(body);
				long productId = in.readLong();
				HashMap<String, String> map = (HashMap<String, String>) in.readObject();
				ArrayList<String[]> list = (ArrayList<String[]>) in.readObject();
				CompleteUploadObject upload = new CompleteUploadObject();
				upload.setUpload_id(nextId++);
				upload.setProduct_identifier_fid(productId);
				ArrayList<FileObject> files = new ArrayList<FileObject>();
				long total = 0;
				for (String[] f : list) {
					FileObject file = new FileObject();
					file.setFile_id(nextId++);
					file.setUpload_fid(upload.getUpload_id());
					file.setFilename(f[0]);
					file.setOriginal_file_size(Long.valueOf(f[1]));
					total += file.getOriginal_file_size();
					files.add(file);
				}
				upload.setFiles(files);
				upload.setTotal_fileset_size(total);
				upload.setTotal_nr_files((long) files.size());
				upload.setToEmails(map.get("email"));
				upload.setSubject(map.get("subject"));
				upload.setMessage(map.get("message"));
				upload.setLocal_zip_name(map.get("localZipName"));
				upload.setPassword(map.get("password"));
				upload.setSecured(map.get("password") != null);
				upload.setSms(map.get("phone") != null);
				upload.setPhoneNumber(map.get("phone"));
				StopWatch stopWatch = new StopWatch();
				stopWatch.start();
				upload.setStopWatch(stopWatch);
				upload.setDate_start_upload(new Date());
				upload.setDownloads(new ArrayList<DownloadObject>());
				List<String[]> accounts = accounts();
				ABPerson sender = productId >= 1 && productId <= accounts.size() ? selected(accounts.get((int) productId - 1)[0], accounts) : null;
				if (sender != null) {
					upload.setSender_email(sender.getEmail());
					upload.setSender_name(sender.getFullName());
					upload.setSender_company(sender.getCompanyName());
				}
				addDownloads(upload, map.get("email"));
				uploads.put(upload.getUpload_id(), upload);
				out.writeObject(upload.getDownloads());
			} else if (name.equals("SetUploadSize")) {
				upload(Long.parseLong(query.get("id"))).setCompressed_fileset_size(Long.valueOf(query.get("length")));
			} else if (name.equals("CancelUpload")) {
				Long id = (Long) new ObjectInputStream(body).readObject();
				CompleteUploadObject upload = uploads.get(id);
				if (upload != null) {
					upload.setRemoved(true);
					upload.setDate_deleted(new Date());
					Socket open = receiving.remove(id);
					if (open != null) {
						open.close();
					}
					zip(id).delete();
				}
				out.writeBoolean(upload != null && !zip(id).exists());
			} else if (name.equals("StartResume")) {
				out.writeLong(zip(((CompleteUploadObject) new ObjectInputStream(body).readObject()).getUpload_id()).length());
			} else if (name.equals("GetUploadInfo")) {
				long productId = new ObjectInputStream(body).readLong();
				ArrayList<CompleteUploadObject> list = new ArrayList<CompleteUploadObject>();
				for (CompleteUploadObject upload : uploads.values()) {
					if (upload.getProduct_identifier_fid() == productId) {
						list.add(upload);
					}
				}
				out.writeObject(list);
			} else if (name.equals("CreateNewDownload")) {
				ObjectInputStream in = new ObjectInputStream(body);
				long id = in.readLong();
				String emails = (String) in.readObject();
				CompleteUploadObject upload = uploads.get(id);
				out.writeObject(upload == null ? "No upload " + id : addDownloads(upload, emails) + " new download(s) for upload " + id);
			} else if (name.equals("SyncAddressBook")) {
				out.writeObject(addressBook(new ObjectInputStream(body).readLong()));
			} else if (name.equals("SaveAddressBook")) {
				ObjectInputStream in = new ObjectInputStream(body);
				out.writeBoolean(addressBook(in.readLong()).addAll((ArrayList<JavaABPerson>) in.readObject()));
			} else if (name.equals("EditAddressBook")) {
				ObjectInputStream in = new ObjectInputStream(body);
				ArrayList<JavaABPerson> book = addressBook(in.readLong());
				int index = book.indexOf(in.readObject());
				JavaABPerson person = (JavaABPerson) in.readObject();
				if (index >= 0) {
					book.set(index, person);
				}
				out.writeBoolean(index >= 0);
			} else if (name.equals("DeleteAddressBook")) {
				ObjectInputStream in = new ObjectInputStream(body);
				out.writeBoolean(addressBook(in.readLong()).removeAll((ArrayList<JavaABPerson>) in.readObject()));
			} else if (name.equals("GetProfilesServer")) {
				out.writeObject(profiles(query.get("product")).validated);
				out.writeObject(selected(query.get("product"), accounts()));
			} else if (name.equals("ProfileVerificationEmailServer")) {
				ABPerson person = new ABPerson(query.get("id"), query.get("name"), query.get("company"));
				person.setUserProfileId(nextId++);
				String token = Long.toHexString(random.nextLong());
				profiles(query.get("product")).pending.put(token, person);
				System.out.println("Verification link for " + person.getEmail() + ": http://127.0.0.1:" + port + "/verify?product=" + URLEncoder.encode(query.get("product"), "UTF-8") + "&token=" + token);
				out.writeLong(person.getUserProfileId());
			} else if (name.equals("SetProfileServer")) {
				Profiles p = profiles(query.get("product"));
				long id = Long.parseLong(query.get("up"));
				boolean known = id == 1 || p.find(id) != null;
				if (known) {
					p.selected = id;
				}
				out.writeLong(known ? id : 0);
			} else if (name.equals("UpdateProfileServer")) {
				Profiles p = profiles(query.get("product"));
				long id = Long.parseLong(query.get("up"));
				int index = p.validated.indexOf(p.find(id));
				if (index >= 0) {
					ABPerson person = new ABPerson(query.get("email"), query.get("name"), query.get("company"));
					person.setUserProfileId(id);
					p.validated.set(index, person);
				}
				out.writeLong(index >= 0 ? id : 0);
			} else if (name.equals("DeleteProfileServer")) {
				Profiles p = profiles(query.get("product"));
				long id = Long.parseLong(query.get("up"));
				boolean removed = p.validated.remove(p.find(id));
				if (removed && p.selected == id) {
					p.selected = 1;
				}
				out.writeLong(removed ? id : 0);
			} else if (name.equals("UpdateSecurityPassword") || name.equals("UpdateFileCompression") || name.equals("UpdateDownloadNotification")) {
				String key = name.equals("UpdateSecurityPassword") ? "security" : name.equals("UpdateFileCompression") ? "level" : "notify";
				Map<String, String> s = settings.get(query.get("product"));
				if (s == null) {
					s = new HashMap<String, String>();
					settings.put(query.get("product"), s);
				}
				s.put(key, query.get(key));
				System.out.println("Settings of " + query.get("product") + ": " + s);
				out.writeLong(1);
			} else {
				return null;
			}
		}
		out.flush();
		return "application/octet-stream";
	}

	private synchronized CompleteUploadObject upload(long id) {
		CompleteUploadObject upload = uploads.get(id);
		if (upload == null) {
			throw new IllegalArgumentException("No upload " + id);
		}
		return upload;
	}

	private File zip(long id) {
		return new File(folder, id + ".zip");
	}

	/** Writes the received bytes straight to the upload's file, so that a broken upload keeps its part. */
	private void store(long id, InputStream in, boolean append) throws IOException {
		OutputStream file = new FileOutputStream(zip(id), append);
		try {
			in.transferTo(file);
		} finally {
			file.close();
		}
	}

	/** Marks the upload complete and answers it with the CRC32 of its stored bytes. */
	private void complete(CompleteUploadObject upload, ObjectOutputStream out) throws IOException {
		CheckedInputStream in = new CheckedInputStream(new FileInputStream(zip(upload.getUpload_id())), new CRC32());
		in.transferTo(OutputStream.nullOutputStream());
		in.close();
		synchronized (this) {
			upload.setUploaded(1);
			upload.getStopWatch().stop();
			upload.setDate_uploaded(new Date());
			out.writeObject(upload);
			out.writeLong(in.getChecksum().getValue());
		}
		System.out.println("Upload " + upload.getUpload_id() + " complete: " + zip(upload.getUpload_id()).length() + " bytes, CRC32 " + in.getChecksum().getValue());
	}

	private int addDownloads(CompleteUploadObject upload, String emails) {
		int added = 0;
		for (String email : emails.split("[,;:]")) {
			if (email.trim().length() > 0) {
				DownloadObject download = new DownloadObject();
				download.setDownload_id(nextId++);
				download.setUpload_fid(upload.getUpload_id());
				download.setDownload_password(String.format("%08x", random.nextInt()));
				download.setRecepient_email(email.trim());
				upload.getDownloads().add(download);
				added++;
			}
		}
		return added;
	}

	private ArrayList<JavaABPerson> addressBook(long productId) {
		ArrayList<JavaABPerson> book = addressBooks.get(productId);
		if (book == null) {
			book = new ArrayList<JavaABPerson>();
			addressBooks.put(productId, book);
		}
		return book;
	}

	private Profiles profiles(String product) {
		Profiles p = profiles.get(product);
		if (p == null) {
			p = new Profiles();
			profiles.put(product, p);
		}
		return p;
	}

	/** The accounts, a row each: product name, email, full name, company. None when the file is not named or not there. */
	private static List<String[]> accounts() throws IOException {
		List<String[]> accounts = new ArrayList<String[]>();
		String path = System.getenv("TRANSFER_STANDIN_ACCOUNTS");
		if (path != null && new File(path).exists()) {
			for (String row : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
				accounts.add(row.split("\t", -1));
			}
		}
		return accounts;
	}

	/** A product's selected reply-to person: its account's person while the account (1) is selected; null for an unknown product. */
	private ABPerson selected(String product, List<String[]> accounts) {
		Profiles p = profiles(product);
		if (p.selected != 1) {
			return p.find(p.selected);
		}
		for (String[] account : accounts) {
			if (account[0].equals(product)) {
				return new ABPerson(account[1], account[2], account[3]);
			}
		}
		return null;
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		int c;
		while ((c = in.read()) != '\n') {
			if (c < 0) {
				return line.length() == 0 ? null : line.toString();
			}
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}

	/** A request body: length bytes, or chunks when length is -1. */
	private static class Body extends InputStream {
		private final InputStream in;
		private final boolean chunked;
		private long left;
		private boolean started;
		private boolean end;

		Body(InputStream in, long length) {
			this.in = in;
			chunked = length < 0;
			left = chunked ? 0 : length;
			end = length == 0;
		}

		public int read() throws IOException {
			byte[] b = new byte[1];
			return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
		}

		public int read(byte[] b, int off, int len) throws IOException {
			if (end) {
				return -1;
			}
			if (left == 0) {
				if (started) {
					readLine(in);
				}
				started = true;
				String size = readLine(in);
				if (size == null) {
					throw new EOFException();
				}
				left = Long.parseLong(size.split(";")[0].trim(), 16);
				if (left == 0) {
					String trailer;
					while ((trailer = readLine(in)) != null && trailer.length() > 0) {
					}
					end = true;
					return -1;
				}
			}
			int n = in.read(b, off, (int) Math.min(len, left));
			if (n < 0) {
				throw new EOFException();
			}
			left -= n;
			end = !chunked && left == 0;
			return n;
		}

		void drain() throws IOException {
			byte[] b = new byte[8192];
			while (read(b, 0, b.length) >= 0) {
			}
		}
	}
}
