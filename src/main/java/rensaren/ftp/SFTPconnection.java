/*
 * Uploads, downloads, lists and deletes files in one directory of an SFTP server through JSch. The
 * user, password, url and workingDirectory fields must be set before any operation. Each public
 * operation opens its own session and sftp channel on port 22 through connect, changes into
 * workingDirectory, performs one action and disconnects through close in a finally block. The
 * session, channel and cSftp fields hold only the current call's connection and are overwritten by
 * the next call. JSch and SFTP errors are rethrown as IOException.
 */
package rensaren.ftp;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

public class SFTPconnection {

    /**
     * Reused by every connect call, each of which creates a new Session from it.
     */
    private JSch jsch = new JSch();
    private Session session;
    private Channel channel;
    private ChannelSftp cSftp;
    private String user;
    private String password;
    private String url;
    private String workingDirectory;

    public String getUser() {
        return user;
    }

   
	/**
	 * Deletes asName from workingDirectory over a fresh connection.
	 */
	public void removeFile(String asName) throws IOException
	   {
		   removeFTPFile(asName);
	   }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    /**
     * Opens the session and sftp channel into the fields; on a JSchException it disconnects any
     * half-open session before rethrowing.
     */
    private void connect(String url, String usr, String password) throws IOException {
        try {
            // With StrictHostKeyChecking set to yes, JSch refuses any host whose key is not in
            // this file, which is loaded only when it exists; the refusal surfaces as IOException.
            File knownHosts = new File(System.getProperty("user.home"), ".ssh" + File.separator + "known_hosts");
            if (knownHosts.isFile()) {
                jsch.setKnownHosts(knownHosts.getPath());
            }
            // url is used as the host name, and the port is fixed at 22.
            session = jsch.getSession(usr, url, 22);
            session.setPassword(password);
            Properties config = new Properties();
            config.put("StrictHostKeyChecking", "yes");
            session.setConfig(config);
            session.connect();
            channel = session.openChannel("sftp");
            channel.connect();
            // cSftp and channel refer to the same object; close checks cSftp to decide whether
            // there is a connection to end.
            cSftp = (ChannelSftp) channel;
        } catch (JSchException ex) {
            // The session may be open even though the channel failed.
            if (session != null) {
                session.disconnect();
            }
            throw new IOException(ex);
        }
    }

    ///Obtiene los datos de un fichero desde el servidor
     public ByteArrayOutputStream getFile(String asfileName) throws IOException {
        return getFtpFile(asfileName);
    }

    //Añade un fichero al servidor
    public void putFile(String fileName, ByteArrayInputStream dataInput) throws IOException {
        putFtpFile(fileName, dataInput);
    }

    public byte[] getFileByteArray(String fileName) throws IOException {
         // getFtpFile never returns null. A missing file gives an empty array; an error throws.
         return getFtpFile(fileName).toByteArray();
    }

    public List<String> getFilesName() throws IOException {
           List<String> llArchivos = new ArrayList<String>();
           // connect runs before the try, so a failed connect skips close; connect has already
           // disconnected the session itself.
           connect(getUrl(), getUser(), getPassword());
           try {
                try {
                     cSftp.cd(getWorkingDirectory());

                     // Only LsEntry elements are kept, as bare file names in the order ls returns
                     // them.
                     Vector vFiles = cSftp.ls(getWorkingDirectory());
                     if (vFiles != null) {
                          for (int i = 0; i < vFiles.size(); i++) {
                              Object obj = vFiles.elementAt(i);
                                 if (obj instanceof com.jcraft.jsch.ChannelSftp.LsEntry) {
                                     String name = ((com.jcraft.jsch.ChannelSftp.LsEntry) obj).getFilename();
                                    llArchivos.add(name);
                                }
                            }
                    }
                } catch (SftpException ex) {
                     throw new IOException(ex);
                }
            } finally {
                close();
            }
            return llArchivos;
        }

    private ByteArrayOutputStream getFtpFile(String fileName) throws IOException {
         // Stays empty, and is returned empty, when no name matches.
         ByteArrayOutputStream dataoutput = new ByteArrayOutputStream();
         try {
                try {

                    // Unlike the other operations, connect is inside the try here, so close runs
                    // even when connecting fails.
                    connect(getUrl(), getUser(), getPassword());
                     cSftp.cd(getWorkingDirectory());
                    Vector vFiles = cSftp.ls(getWorkingDirectory());
                    if (vFiles != null) {
                        for (int i = 0; i < vFiles.size(); i++) {
                            Object obj = vFiles.elementAt(i);
                             if (obj instanceof com.jcraft.jsch.ChannelSftp.LsEntry) {
                                    String name = ((com.jcraft.jsch.ChannelSftp.LsEntry) obj).getFilename();
                                  // The match ignores case and does not stop at the first hit: if
                                  // both "a.txt" and "A.TXT" exist, a request for "a.txt" writes
                                  // both files, one after the other, into the same stream.
                                  if (name.equalsIgnoreCase(fileName)) {
                                        cSftp.get(name, dataoutput);
                                }

                            }
                        }
                    }
                } catch (SftpException ex) {
                    throw new IOException(ex);
                }
            } finally {
                close();
            }
            return dataoutput;
        }

    private void putFtpFile(String fileName, ByteArrayInputStream dataInput) throws IOException {
        connect(url, user, password);
        try {
            cSftp.cd(getWorkingDirectory());
            // Writes fileName relative to workingDirectory; JSch's default put mode replaces an
            // existing file of that name.
            cSftp.put(dataInput, fileName);
        } catch (SftpException ex) {
            throw new IOException(ex);
        } finally {
             close();
        }
    }

     private void close() {
        // Runs only while cSftp is connected. Exceptions are printed rather than thrown, so a
        // failure here cannot replace the exception already leaving a caller's finally block.
        if (cSftp != null && cSftp.isConnected()) {
            try {
                 // Disconnects channel and cSftp, which are one object, then the session.
                 channel.disconnect();
                cSftp.disconnect();
                session.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    
    	//ELIMINA EL ARCHIVO EN LA CARPETA DEL SERVIDOR
		private void removeFTPFile(String asName) throws IOException
		{
	        // As in getFilesName, connect runs before the try, so a failed connect skips close.
	        connect(url, user, password);
	        try 
	        {
	            cSftp.cd(getWorkingDirectory());
	            // A missing file raises SftpException, which is thrown as IOException.
	            cSftp.rm(asName);
	        } 
	        catch (SftpException ex) { 
	            throw new IOException(ex);
	        } 
	        finally 
	        {
	            close();
	        }
	    }
}
