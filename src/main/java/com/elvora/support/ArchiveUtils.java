/*
 * Unpacks archives and logs raw bytes, catching every failure and logging it through AppLogger
 * instead of throwing. unzip streams each zip entry to a file under a target folder and returns
 * the entry names it wrote, using createDirectory for folders. ungzip inflates a gzip byte array
 * wholly in memory. The two dump methods write bytes to the debug log ten per line.
 */
package com.elvora.support;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Static helpers for unpacking zip and gzip data and for dumping bytes to the log.
 */
public class ArchiveUtils
{
	/**
	 * Returns null when the stream is null or the folder is null or empty; otherwise it returns a
	 * set of the file entry names written, and after an exception that set holds only the files
	 * finished before it.
	 */
	public static Set unzip(InputStream zipFile, String targetDir)
	{
		Set fileSet  = null;
		if (zipFile != null && targetDir != null && targetDir.length() > 0)
		{
			// Without a trailing separator, the folder /data/x and the entry a.txt would join into
			// /data/xa.txt instead of /data/x/a.txt.
			if (targetDir.lastIndexOf(File.separator) != (targetDir.length()-1))
				targetDir += File.separator;
			ZipInputStream zis = null;
			FileOutputStream os = null;
			try 
			{
				zis = new ZipInputStream(zipFile);
				ZipEntry ze = null;
				fileSet = new HashSet();
				// Adding a separator to the canonical path makes the prefix check below reject a
				// sibling folder such as /data/xy when the target is /data/x.
				String targetPath = new File(targetDir).getCanonicalPath() + File.separator;
				while((ze = zis.getNextEntry()) != null)
				{
					// Skip entries whose names lead outside the target folder
					if (!new File(targetDir + ze.getName()).getCanonicalPath().startsWith(targetPath))
					{
						AppLogger.getInstance().error("unzip: skipping " + ze.getName());
						continue;
					}
					// Folder entries are made together with any missing parents and are not added
					// to the returned set.
					if (ze.isDirectory()) 
			        {
			        	createDirectory(targetDir + ze.getName());
			        } 
					else 
					{
						String destFile = targetDir + ze.getName();
						// A file's folder is made here too, for archives without folder entries.
						createDirectory(new File(destFile).getParent());
						// A file that is already there is unlinked, not truncated: a library
						// loaded from it stays mapped and whole while the new copy is written.
						new File(destFile).delete();
						os = new FileOutputStream(destFile);
						byte[] buf = new byte[4096];
						// Copies until read returns -1 at the end of the current entry.
						for(int n = zis.read(buf); n != -1; n = zis.read(buf))
						{
							os.write(buf, 0, n);
							os.flush();
						}
						zis.closeEntry();
						os.close();
						AppLogger.getInstance().developer("Unzipping " + ze.getName() + " -> " + destFile);
						// The set records the name as stored in the archive, relative to the
						// folder, not the full destination path.
						fileSet.add(ze.getName());
					}
				}
				zis.close();
			} 
			catch (Exception  e) 
			{
				AppLogger.getInstance().error("unzip: " + e.toString());
			}
			finally 
			{
				try 
				{
					if (os != null)
						os.close();
					if (zis != null)
						zis.close();
				} 
				catch (Exception e) 
				{
					AppLogger.getInstance().error("unzip: " + e.toString());
				}
			}
		}
		
		return fileSet;
	}
	
	/**
	 * Returns the inflated bytes, or null when data is null or reading the gzip stream throws.
	 */
	public static byte[] ungzip(byte[] data)
	{
		byte [] result = null;
		AppLogger.getInstance().developer("#### Ungzip Dscriptor File...");
        if (data != null)
        {
    	   int uncompressedlen = 0;
    	   GZIPInputStream gz = null;
    	   ByteArrayInputStream bais = null;
    	   ByteArrayOutputStream baos = null;
		   try 
		   {
			   baos = new ByteArrayOutputStream(65536);
			   bais = new ByteArrayInputStream(data);
			   gz = new GZIPInputStream(bais);
			   int numread=0;
			   byte[] rbuf=new byte[4096];
			   while ((numread = gz.read(rbuf)) > 0 )
			   {
			     baos.write(rbuf, 0, numread); 
			     uncompressedlen += numread;   
			   }
			   result = baos.toByteArray();
			   baos.close();
			   AppLogger.getInstance().developer("Ungzip size = " + uncompressedlen);
		   } 
		   catch (Exception e) 
		   {
		 	  AppLogger.getInstance().error("unzip: " + e.toString());
		   } 
		   finally 
		   {
			   try 
			   {
				   if (gz != null)
					  gz.close(); 
				   if (bais != null)
				   	   bais.close();
			   } 
			   catch (Exception e) 
			   {
			 	   AppLogger.getInstance().error("unzip: " + e.toString());
			   } 
		   }
	   }
       AppLogger.getInstance().developer("#### Ungzip descriptor File DONE");
      return result;
	}
	
	/**
	 * Logs a header, then each of the first size bytes as two uppercase hex digits, ten per line,
	 * with the title before the first line; size must not exceed buffer.length. For example, 23
	 * bytes give lines of 10, 10 and 3.
	 */
	public static void dumpBytes(String title, byte[] buffer, int size)
	{
		AppLogger.getInstance().debug("------- debugByteArray: " + title + " - " +  size);
		if (buffer != null)
		{
			int perLineCounter = 0;
			StringBuilder line = new StringBuilder();
			line.append(title);
			for(int index = 0; index < size; index++)
			{
				// Masking with 0xff gives a value from 0 to 255, so the byte -1 prints as FF.
				line.append(String.format("%02X ", (buffer[index] & 0xff)));
				perLineCounter++;
				if (perLineCounter >= 10)
				{
					AppLogger.getInstance().debug(line.toString());
					line = new StringBuilder();
					perLineCounter = 0;
				}
			}
			AppLogger.getInstance().debug(line.toString());
		}
	}
	
	public static void dumpByteList(String title, List bytelist)
	{
		AppLogger.getInstance().debug("------- debugByteArray: " + title );
		if (bytelist != null)
		{
			int perLineCounter = 0;
			StringBuilder line = new StringBuilder();
			line.append(title);
			for(int index = 0; index < bytelist.size(); index++)
			{
				// Items must be Byte objects; toHexString adds no padding, so 0x0A prints as a
				// here where dumpBytes prints 0A.
				line.append(Integer.toHexString(((Byte)bytelist.get(index)).byteValue() & 0xff));
				line.append(" ");
				perLineCounter++;
				if (perLineCounter >= 10)
				{
					AppLogger.getInstance().debug(line.toString());
					line = new StringBuilder();
					perLineCounter = 0;
				}
			}
			AppLogger.getInstance().debug(line.toString());
		}
	}
	
	private static void createDirectory(String name) 
	{
		File temp = new File(name);
        if(!temp.isDirectory()) 
        {
            temp.mkdirs();
        }
	}	
}
