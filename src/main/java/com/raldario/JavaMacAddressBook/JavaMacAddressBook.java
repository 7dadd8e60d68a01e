package com.raldario.JavaMacAddressBook;

import java.util.ArrayList;

public class JavaMacAddressBook {
	
    //loadLibrary
    static{
    	// Library name without the lib prefix and the file extension
        System.loadLibrary("JavaMacAddressBookConnector");	
    }
    
    /**
     * Implemented in the library loaded above. Returns every record in one string, joined by the
     * separators described below.
     */
    public static native String getAllAddressesFromMacAddressBook_native();
    			
    /**
     * Parses the native string into one JavaABPerson per record. An empty string yields no
     * record.
     */
    public static ArrayList<JavaABPerson> getAllAddressesFromMacAddressBook()
    {
    	
        // Get the result from the native method
    	// Records are separated by -!::!-, the fields within a record by -!:!-
    	
        String str = getAllAddressesFromMacAddressBook_native();
        String[] tmpArr = str.split("-!::!-");	//split the emails out
        ArrayList<JavaABPerson> aTmpArr = new ArrayList<JavaABPerson>();

        // Loop through all the emails and get the fullname, companyname, phonenumber and email
        for(String strTmp : tmpArr){
        	if (strTmp.length() == 0) {
        		continue;
        	}
        	
            // Each record must have at least four fields. Fewer throws
            // ArrayIndexOutOfBoundsException, and fields past the fourth are ignored.
            String[] str2Tmp  = strTmp.split("-!:!-", -1);
            
            JavaABPerson javaABPersonTmp = new JavaABPerson(str2Tmp[0], str2Tmp[1], str2Tmp[2], str2Tmp[3]);
            aTmpArr.add(javaABPersonTmp);
        }
    	
    	return aTmpArr;
    }
    
    public static void main(String[] args) {
    	System.out.println("Started application");
    	System.out.println("java.library.path = " + System.getProperty("java.library.path"));    	
    	ArrayList<JavaABPerson> records = JavaMacAddressBook.getAllAddressesFromMacAddressBook();
    	for(int i=0; i<records.size(); i++)
    	{
    		JavaABPerson javaABPersonTmp = records.get(i);
    		System.out.println("Email NUMBER " + i + ":" + javaABPersonTmp.getEmail() + ", " + javaABPersonTmp.getFullName() + ", " + javaABPersonTmp.getCompanyName() + ", " + javaABPersonTmp.getPhoneNumber());
    	}
    }
}
