package com.raldario.fastsend.cache;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.utils.Logging;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Keeps the cache file as a DOM document with four sections: emails, subjects, companies and
 * names. Each section holds child elements named with the singular tag. The document is loaded on
 * first use, and every add or remove writes the whole document back to the file. As a SAX handler
 * it only loads the document on the first element and tracks whether parsing is inside emails.
 */
public class FieldCache extends DefaultHandler
{
	private Logger log = Logging.getLogger(getClass(),
	        "error.log", FastSendConstants.ERRORLEVEL);
	
	/********************** VARIABLES **********************/
	// the cache file
	private Document document;
	
	// variables for the startElement and endElement
	boolean inEmail = false;
	boolean inSubject = false;
	
	/**** ACTION METHODS ****/
	// start document always called at the start
	@Override
	public void startDocument()
	{
		
	}
	// end document is always called at the end
	@Override
	public void endDocument()
	{
		
	}
	// read from the XML file
	@Override
	public void startElement(String uri, String localName,
            String qName, Attributes attributes) throws SAXException
    {
		// get the document
		if (document == null)
			getDocument();
		
		// check qname
		if (qName.equals("emails"))
			inEmail = true;
    }
	// call at end of each element
	@Override
	public void endElement(String uri, String localName, String qName)
	throws SAXException
	{
		// check the element
		if (qName.equals("emails"))
			inEmail = false;
	}
	
	// fetch each emails from the file
	public String[] getEmails()
	{
		// check the document
		if (document == null)
			getDocument();
		
		// create a String array using the email length
		NodeList emailList = document.getElementsByTagName("email");
		// Collects every email element in document order, wherever it sits. A freshly created
		// cache holds one empty email element, so this returns one empty string rather than an
		// empty array.
		String[] result = new String[emailList.getLength()];
		// fill in the values
		for (int i = 0; i < emailList.getLength(); i++)
		{
			result[i] = emailList.item(i).getTextContent();
		}
		
		return result;
	}
	
	/**
	 * Same as getEmails for subject elements; a fresh cache yields one empty string.
	 */
	public String[] getSubjects()
	{
		// check the document
		if (document == null)
			getDocument();
		
		// create a string array using the subject length
		NodeList subjectList = document.getElementsByTagName("subject");
		String[] result = new String[subjectList.getLength()];
		// fill in the values
		for (int i = 0; i < subjectList.getLength(); i++)
		{
			result[i] = subjectList.item(i).getTextContent();
		}
		
		return result;
	}
	
	/**
	 * Same as getEmails for company elements; a fresh cache yields one empty string.
	 */
	public String[] getCompanies()
	{
		// check the document
		if (document == null)
			getDocument();
		
		// create an array adding the companies
		NodeList companyList = document.getElementsByTagName("company");
		String[] result = new String[companyList.getLength()];
		// fill in the values
		for (int i = 0; i < companyList.getLength(); i++)
		{
			result[i] = companyList.item(i).getTextContent();
		}
		return result;
	}
	
	/**
	 * Same as getEmails for name elements. The fresh cache has no name placeholder, so this
	 * returns an empty array until a name is added.
	 */
	public String[] getNames()
	{
		// check the document
		if (document == null)
			getDocument();
		
		// array using name
		NodeList nameList = document.getElementsByTagName("name");
		String[] result = new String[nameList.getLength()];
		for (int i = 0; i < nameList.getLength(); i++)
		{
			result[i] = nameList.item(i).getTextContent();
		}
		
		return result;
	}
	
	// add a new email
	public void addNewEmail(String email)
	{
		// check document
		if (document == null)
			getDocument();
		
		// get first element section
		Node emails = document.getElementsByTagName("emails").item(0);
		// check if email already exists
		NodeList emailList = emails.getChildNodes();
		// Compares against the text of every child of the first emails section, exactly and case
		// sensitively. A duplicate returns before anything is written to the file.
		for (int i = 0; i < emailList.getLength(); i++)
		{
			// if the email is in the list then stop
			if (emailList.item(i).getTextContent().equals(email))
				return;
		}
		
		// create a new node with the specific value
		Element email1 = document.createElement("email");
		// setTextContent stores the value as text, so characters such as < or & are escaped on
		// write rather than becoming markup.
		email1.setTextContent(email);
		// add to the correct section
		emails.appendChild(email1);
		
		// write changes to file
		writeToFile();
	}
	
	// remove an email
	public void removeEmail(String email)
	{
		// check document
		if (document == null)
			getDocument();
		
		// remove email if it exists
		Node emails = document.getElementsByTagName("emails").item(0);
		// Only the first emails section is searched.
		NodeList emailList = emails.getChildNodes();
		for (int i = 0; i < emailList.getLength(); i++)
		{
			// compare the emails
			if (emailList.item(i).getTextContent().equals(email))
				emails.removeChild(emailList.item(i));
		}
		
		// The file is rewritten whether or not anything was removed.
		writeToFile();
	}
	
	// add another subject
	public void addNewSubject(String subject)
	{
		// check document
		if (document == null)
			getDocument();
		
		// check if subject already exists
		Node subjects = document.getElementsByTagName("subjects").item(0);
		// Only the first subjects section is checked and extended, with the same duplicate rule as
		// addNewEmail.
		NodeList subjectList = subjects.getChildNodes();
		for (int i = 0; i < subjectList.getLength(); i++)
		{
			if (subjectList.item(i).getTextContent().equals(subject))
				return;
		}
		
		// create and save subject
		Element subject1 = document.createElement("subject");
		subject1.setTextContent(subject);
		// save this subject
		subjects.appendChild(subject1);
		
		writeToFile();
	}
	
	/**
	 * Same rules as addNewEmail, applied to the first companies section.
	 */
	public void addNewCompany(String company)
	{
		// check document
		if (document == null)
			getDocument();
		
		// check if the company already exists
		Node companies = document.getElementsByTagName("companies").item(0);
		NodeList companyList = companies.getChildNodes();
		for (int i = 0; i < companyList.getLength(); i++)
		{
			if (companyList.item(i).getTextContent().equals(company))
				return;
		}
		
		// create and save
		Element company1 = document.createElement("company");
		company1.setTextContent(company);
		// save
		companies.appendChild(company1);
		
		// write the results
		writeToFile();
	}
	
	/**
	 * Same rules as addNewEmail, applied to the first names section.
	 */
	public void addNewName(String name)
	{
		// check document
		if (document == null)
			getDocument();
		
		// check if name already exists
		Node names = document.getElementsByTagName("names").item(0);
		NodeList nameList = names.getChildNodes();
		for (int i = 0; i < nameList.getLength(); i++)
		{
			if (nameList.item(i).getTextContent().equals(name))
				return;
		}
		
		// create and save name
		Element name1 = document.createElement("name");
		name1.setTextContent(name);
		// save
		names.appendChild(name1);
		
		// write save
		writeToFile();
	}
	
	// write the document to the file
	private void writeToFile()
	{
		// Shared by every add and remove method. Any failure is logged and swallowed, so the
		// change stays in the in-memory document even when the file is not updated.
		try 
		{
			TransformerFactory tFactory =
				TransformerFactory.newInstance();
			// A transformer made without a stylesheet copies the document unchanged, which is how
			// the DOM is serialized here.
			Transformer transformer = tFactory.newTransformer();
			DOMSource source = new DOMSource(document);
			// check if the file exists
			File f = new File(FastSendConstants.CACHEFILE);
			// The parent directories must exist before the file can be created or written.
			if (!f.getParentFile().exists())
				f.getParentFile().mkdirs();
			f.createNewFile();
			// create transformer and write to file
			StreamResult result =
				new StreamResult(f);
			// Replaces the whole file contents with the current document.
			transformer.transform(source, result);
		}
		catch (TransformerConfigurationException tce)
		{
			log.error(tce.getMessage(), tce);
			tce.printStackTrace();
		}
		catch (IOException io)
		{
			log.error(io.getMessage(), io);
			io.printStackTrace();
		}
		catch (TransformerException e)
		{
			log.error(e.getMessage(), e);
			e.printStackTrace();
		}
	}
	
	// create a new file
	public void createFile()
	{
		// Builds the skeleton cache and writes it, replacing both any existing file and the
		// in-memory document. Emails, subjects and companies each get one empty placeholder
		// element; names gets none.
		log.info("Creating the cache file");
		
		// get document
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try
		{
			document = dbf.newDocumentBuilder().newDocument();
			
			// create the root element
			Element root = document.createElement("cache");
			document.appendChild(root);
			// add elements to the root element
			// the emails element
			Element emails = document.createElement("emails");
			root.appendChild(emails);
			// add the emails to the email element
			Element email = document.createElement("email");
			emails.appendChild(email);
			
			// the subjects element
			Element subjects = document.createElement("subjects");
			root.appendChild(subjects);
			// add a subject to the subjects element
			Element subject = document.createElement("subject");
			subjects.appendChild(subject);
			
			// add company element
			Element companies =
				document.createElement("companies");
			root.appendChild(companies);
			// add company to the element
			Element company = document.createElement("company");
			companies.appendChild(company);
			
			// add name element
			Element names =
				document.createElement("names");
			root.appendChild(names);
			
			// save and write to file
			TransformerFactory tFactory =
				TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();
			DOMSource source = new DOMSource(document);
			// check if the file exists
			File f = new File(FastSendConstants.CACHEFILE);
			if (!f.getParentFile().exists())
				f.getParentFile().mkdirs();
			f.createNewFile();
			// create transformer and write to file
			StreamResult result =
				new StreamResult(f);
			transformer.transform(source, result);
		}
		catch (ParserConfigurationException e)
		{
			log.error(e.getMessage(), e);
			e.printStackTrace();
		}
		catch (TransformerConfigurationException e)
		{
			log.error(e.getMessage(), e);
			e.printStackTrace();
		}
		catch (TransformerException e)
		{
			log.error(e.getMessage(), e);
			e.printStackTrace();
		}
		catch (IOException e)
		{
			log.error(e.getMessage(), e);
			e.printStackTrace();
		}
		
		log.info("Finished creating the settings file");
	}
	
	// get the document
	private void getDocument()
	{
		// Loads the cache file into document, writing the skeleton first if the file is missing.
		// If the file cannot be parsed or read, the error is logged and the skeleton is rebuilt.
		// On any other failure document keeps its previous value, which is null on first use.
		File f = new File(FastSendConstants.CACHEFILE);
		// create file if it doesn't exist
		if (!f.exists())
			createFile();
		
		// get the document
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try 
		{
			// the cache file never has a doctype, so refuse one to block external entities
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbf.setExpandEntityReferences(false);
			document =
				dbf.newDocumentBuilder().parse(f);
		}
		catch (SAXException e)
		{
			log.error(e.getMessage(), e);
			e.printStackTrace();
			createFile();
		}
		catch (IOException e)
		{
			log.error(e.getMessage(), e);
			e.printStackTrace();
			createFile();
		}
		catch (ParserConfigurationException e)
		{
			log.error(e.getMessage(), e);
			e.printStackTrace();
		}
	}
	
	/************************* OTHER METHODS ******************************/
	public static void main(String[] args)
	{
		// Manual check: makes sure the file exists, prints the cached emails, then adds a sample
		// address. The address is written only if it is not already present.
		FieldCache cache = new FieldCache();
		// check if the file exists
		File settingsFile =
			new File(FastSendConstants.CACHEFILE);
		if (!settingsFile.exists())
			cache.createFile();
		
		String[] emails = cache.getEmails();
		for (int i = 0; i < emails.length; i++)
		{
			System.out.println(emails[i]);
		}
		cache.addNewEmail("user@mail.example");
	}
}
