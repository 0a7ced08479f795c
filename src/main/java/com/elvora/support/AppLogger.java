package com.elvora.support;

import android.content.Context;
import android.util.Log;

import com.elvora.control.AirConSDKManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This is a singleton for logging ACE Service messages. The verbosity can be set to developer, debug, info, warn and error. The
 * default is debug. Messages are logged to Android's logger, which can be accessed using adb or DDMS.
 * <p>
 * A log file is opened in the app's private "log" folder on init. When it reaches a maximum size (1 MB), the file is rotated
 * and one older file is kept (app-1.log).
 */
public class AppLogger 
{
	private PrintWriter writer;
	private File logFile;
	private LogLevel level = LogLevel.DEBUG;
	private String tag = "Example.SmartControl.ACEService";
	private SimpleDateFormat dateFormat = null; 
	private static final String LOG_FILE_NAME = "app.log";
	private static final String LOG_DIR_NAME = "log";
	private static final long MAX_LOG_SIZE = 1 * 1024*1024; //1MB
	private static final int MAX_ROTATIONS = 2;
	private static AppLogger instance = null;
	
	/**
	 * Creates an instance of this class, or returns the existing one
	 * 
	 * @return AppLogger
	 */
	public static AppLogger getInstance(Context context) 
	{
		// Once the instance exists, the context argument is ignored.
		if (instance == null) 
		{
			instance = new AppLogger(context);
		}
		return instance;
	}
	
	public static AppLogger getInstance() 
	{
		if (instance == null) 
		{
			// With a null context, getDir throws inside init and is caught there. The logger is
			// still created, but it has no file and logs only to Android's logger.
			getInstance(AirConSDKManager._context);
		}
		return instance;
	}

	/**
	 * Creates an instance of this class.
	 * 
	 */
	public AppLogger(Context context) 
	{
		init(context, "Example.SmartControl.ACEService", LOG_FILE_NAME, LogLevel.DEBUG);
	}
	
	/**
	 * Close the log file.
	 *
	 */
	public void close()
	{
		closeWriter();
	}

	/**
	 * Init the logger parameters (called automatically)
	 * @param tag - tag name
	 * @param level - log level
	 */
	public void init(Context context, String tag, String logFileName, LogLevel level)
	{
		try
		{
			// Closes any earlier file so that a second init does not leave it open.
			if (writer != null)
			{
				writer.flush();
				writer.close();
				writer = null;
			}
			this.tag = tag;
			logFile = openLogFile(context, logFileName);
			this.level = level;
			// SimpleDateFormat is not thread-safe. It is only used inside the synchronized write.
			dateFormat = new java.text.SimpleDateFormat("MM/dd/yy hh:mm:ss z",Locale.US);
		}
		catch (Exception e)
		{
			Log.e(this.tag, "Failed to init Logger: " + e.toString());
		}
	}
	
	/**
	 * Returns the level of the logger.
	 * 
	 * @return LogLevel
	 */
	public LogLevel getLevel() 
	{
		return this.level;
	}

	/**
	 * Sets the level for the logger.
	 *  
	 * @param level - desired loglevel
	 */
	public void setLevel(LogLevel level)
	{
		this.level = level;
	}

	/**
	 * Verify if the level passed to the method is supported by the
	 * messages threshold. If they are the same or the parameter level
	 * is higher priority than the one set by the logger, returns true;
	 * otherwise returns false.
	 *   
	 * @param level - desired loglevel
	 * @return boolean 
	 */
	public boolean isLoggable(LogLevel level) 
	{
		// For example, at the default DEBUG, developer() is dropped, while debug(), info() and
		// warn() pass.
		if (level.ordinal() >= this.level.ordinal())
			return true;

		return false;
	}

	/**
	 * Log a debug message.
	 * 
	 * @param message - message to be logged
	 * @param args - extended arguments to be logged
	 */
	public void debug(String message, Object... args) 
	{
		if (isLoggable(LogLevel.DEBUG))
		{
			String messageText = message;
			// MessageFormat runs only when args are given, so braces and quotes in a plain message
			// are logged as written.
			if (args.length > 0)
				messageText = MessageFormat.format(message, args);
			Log.d(tag, messageText);
			write(LogLevel.DEBUG, messageText);
		}
	}

	/**
	 * Log a developer message.
	 * 
	 * @param message - message to be logged
	 * @param args - extended arguments to be logged
	 */
	public void developer(String message, Object... args) 
	{
		if (isLoggable(LogLevel.DEVELOPER))
		{
			String messageText = message;
			if (args.length > 0)
				messageText = MessageFormat.format(message, args);
			Log.d(tag, messageText);
			write(LogLevel.DEVELOPER, messageText);
		}
	}

	
	/**
	 * Log an informational message.
	 * 
	 * @param message - message to be logged
	 * @param args - extended arguments to be logged
	 */
	
	public void info(String message, Object... args) 
	{
		if (isLoggable(LogLevel.INFO))
		{
			String messageText = message;
			if (args.length > 0)
				messageText = MessageFormat.format(message, args);
			Log.i(tag, messageText);
			write(LogLevel.INFO, messageText);
		}
	}
	
	/**
	 * Log a warning message.
	 * 
	 * @param message - message to be logged
	 * @param args - extended arguments to be logged
	 */

	public void warn(String message, Object... args) 
	{
		if (isLoggable(LogLevel.WARN))
		{
			String messageText = message;
			if (args.length > 0)
				messageText = MessageFormat.format(message, args);
			Log.w(tag, messageText);
			write(LogLevel.WARN, messageText);
		}
	}

	/**
	 * Log an error message.
	 * 
	 * @param message - message to be logged
	 * @param args - extended arguments to be logged
	 */
	
	public void error(String message, Object... args) 
	{
		// Errors ignore the level and are always logged.
		String messageText = message;
		if (args.length > 0)
			messageText = MessageFormat.format(message, args);
		Log.e(tag, messageText);
		write(LogLevel.ERROR, messageText);
	}
	
	public void logException(Throwable t)
	{
		String stackTrace = Log.getStackTraceString(t);
		Log.e(tag, stackTrace, t);
		write(LogLevel.ERROR, stackTrace);
	}
	
	/**
	 * Close the current log file, if it is open.
	 */
	public void closeWriter()
	{
		// Clearing writer makes a second call do nothing and makes write skip the file.
		if (writer != null)
		{
			writer.flush();
			writer.close();
			writer = null;
		}
	}
	/**
	 * Opens the log file in the app's private log folder, rotating it first if it is too large,
	 * and returns it, or null if it could not be opened.
	 */
	private File openLogFile(Context context, String logFileName)
	{
		File dir = null;
		File filePath = null;
		try 
		{
			// The folder is private to the app.
			dir = context.getDir(LOG_DIR_NAME, Context.MODE_PRIVATE); 
			if (dir != null)
			{
				filePath = new File(dir, logFileName);
				if (filePath.exists() && filePath.length() >= MAX_LOG_SIZE) // 1MB
				{
					rotateLogFile(filePath);
					filePath = new File(dir, logFileName);
				}
				// Append mode continues the same file across restarts, and autoflush writes each
				// line at once.
				writer = new PrintWriter(new FileWriter(filePath, true), true);
			}
			else 
			{
				Log.w(tag, "Could not create log file because Log folder does not exist!");					
			} 
		} 
		catch (IOException e) 
		{
			Log.e(tag, "Failed while opening the log file.", e);
			writer = null;
			filePath = null;
		}
		return filePath;
	}

	/**
	 * Keeps MAX_ROTATIONS files in all, counting the current one. With 2, the old app-1.log is
	 * deleted and app.log becomes app-1.log.
	 */
	private void rotateLogFile(File filePath)
	{
		int index = filePath.getName().lastIndexOf('.');
		
		try
		{
			if (index < 0)
				index = filePath.getName().length();
			String name = filePath.getName().substring(0, index);
			String ext = filePath.getName().substring(index);
			
			// Highest backup index; the current file counts as one of MAX_ROTATIONS
			int lastRotation = MAX_ROTATIONS - 1;
			File f = new File(filePath.getParentFile(), name + "-" + lastRotation + ext);
			if (f.exists())
				f.delete();
			// Renames from the highest index down so no backup overwrites the next one.
			for(int i = lastRotation; i >= 1; i--)
			{
				f = new File(filePath.getParentFile(), name + "-" + i + ext);
				if (f.exists())
				{
					f.renameTo(new File(filePath.getParentFile(), name + "-" + (i + 1) + ext));
				}
			}
			filePath.renameTo(new File(filePath.getParentFile(), name + "-" + 1 + ext));
		}
		catch (Exception e) 
		{
			Log.e(tag, "Failed while rotating the log file.", e);
		} 
		
	}
	
	/**
	 * The size is checked after each message, so the file can pass 1 MB by one line before it
	 * rotates.
	 */
	private synchronized void write(LogLevel level, String message)
	{
		try 
		{
			if (writer != null && isLoggable(level))
			{	
				Date date = new Date();
				writer.print(this.dateFormat.format(date));
				writer.print(" ");
				writer.print(level.toString());
				writer.print(" ");
				writer.print(tag);
				writer.print(" ");
				writer.print(Thread.currentThread().getName());
				writer.print(" - ");
				writer.println(message);
				if (logFile.length() >= MAX_LOG_SIZE)
				{
					closeWriter(); 
					rotateLogFile(logFile);
					try
					{
						// logFile still names the base path, which rotation just renamed, so this
						// opens an empty file. If opening fails, writer stays null and later
						// writes skip the file.
						writer = new PrintWriter(new FileWriter(logFile), true);
					} 
					catch (IOException e) 
					{
						Log.e(tag, "Exception: ", e);
					}
				}
			}
		} 
		catch (Exception e) 
		{
			Log.e(tag, "Failed to write to log: " + e.toString());
		}
	}
}
