/*
 * Builds a log4j Logger for a class that writes to a daily rolling file under the user's home
 * directory in fileflow/logs, creating that directory first if it is absent. The level passed in
 * is applied to the logger.
 */
package com.raldario.utils;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class Logging {
	
	public static Logger getLogger(Class<?> log4j, String fileName, Level logLevel) {
		
		Logger log4jLogger = Logger.getLogger(log4j);

        // Initialize log4j logging
        FileAppender logFileAppender = null;
        
        PatternLayout patternLayout = new PatternLayout( "%d{dd MMM yyyy HH:mm:ss} %-5p %c %x - %m%n" );
        File file = new File(System.getProperty("user.home")
				   + File.separator 
				   + "fileflow" 
				   + File.separator 
				   + "logs" 
				   + File.separator);
        // The directory must exist before the appender opens the file inside it.
        if(!file.exists()) {
        	file.mkdirs();
		}
        
        try
        {
        	// The .yyyy-MM-dd pattern rolls the file once per day, naming the old file with that
        	// date suffix.
        	logFileAppender = new DailyRollingFileAppender( patternLayout
										        		  , System.getProperty("user.home")
										        		  	  + File.separator 
										        		  	  + "fileflow" 
										        		  	  + File.separator 
										        		  	  + "logs" 
										        		  	  + File.separator
										        		  	  + fileName
										        		  , ".yyyy-MM-dd");
        }
        catch( IOException ioe )
        {
        	log4jLogger.error(ioe.getMessage(), ioe);
        	
            ioe.printStackTrace();
        }
        
        log4jLogger.addAppender(logFileAppender);  
        log4jLogger.setLevel(logLevel);        
        return log4jLogger; 
	}

}
