package app.wire.trace;

import app.wire.ByteConverter;
import app.wire.TraceLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Trace log that manages the log size by rotating over a specified number
 * of files after a certain maximum size has been written to each file in
 * the rotation.
 */
public class RotatingTraceLog extends TraceLogBase implements TraceLog  {
    public int fileCount;            // number of files in the rotation
    public long maxFileSize;         // max number of bytes to be written before rotating
    public long bytesWritten;        // the number of bytes written to this file
    /**
     * Cycles from 0 to fileCount - 1, then wraps back to 0.
     */
    public int fileIndex;
    public String directory;
    public String fileBaseName;
    public String fileExtension;
    public java.io.File currentFile;
    public java.io.FileOutputStream output;
    /**
     * Only its length is used, as the reserve in the rotation check.
     */
    public byte[] headerBytes;
    
    static {
        short[] formatVersion = {2, 0, 0, 2};
    }
    
    /**
     * Rotating trace log constructor.
     *
     */
    public RotatingTraceLog() {
        super();
        
        fileCount = 1;
        // -1 turns rotation off, so every write goes to the current file.
        maxFileSize = -1;
        bytesWritten = 0;
        fileIndex = 0;
        directory = ".";
        fileBaseName = "mqe";
        fileExtension = ".trc";
        
        headerBytes = buildRecord((short)-24001);
    }
    
    /**
     * Writes the trace file header.
     *
     */
    public boolean writeHeader() {
        boolean result = false;
        // This shadows the field, so the field keeps the constructor's record.
        byte[] headerBytes = null;
        
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
       
            // indicate that this is an MQe trace file 
            baos.write(ByteConverter.toBytes(-17978438)); 

            // Write version of trace format and encoding 
            baos.write(ByteConverter.toBytes((short)1));  
            baos.write(ByteConverter.toBytes(ByteConverter.version[0])); // major version id  
            baos.write(ByteConverter.toBytes(ByteConverter.version[1])); // minor version id  
            baos.write(ByteConverter.toBytes(ByteConverter.version[2])); // build id  
            baos.write(ByteConverter.toBytes((short)0));                  // reserved 
            
            // write the trace of trace source
            writeString(baos, "mqe_java/source/com/ibm/mqe/MQe.java, MQeBase, la000 1.111"); 

            // Write the time ( System.currentTimeMillis() returns time in milliseconds)
            baos.write(ByteConverter.toBytes(System.currentTimeMillis())); 
            
            headerBytes = baos.toByteArray();
        } catch(IOException e) {
        }
        
        try {
            output.write(headerBytes);
            output.flush();
            // The header counts toward bytesWritten, so rotation measures the whole file.
            bytesWritten += headerBytes.length;
            result = true;
        } catch(IOException e) {
        }
     
        return result;
    }
 
    @Override
    public boolean write(byte[] data) {
        boolean result = false;
        
        /*
         * If a maximum size has been specified and the data would make the
         * current file exceed it, finalize the current file and rotate to
         * the next one before writing.
         */
        if(maxFileSize != -1 && data.length + bytesWritten + headerBytes.length > maxFileSize) {
            // A single write larger than maxFileSize still rotates and then writes, so a file can
            // exceed the limit.
            result = false;
            
            // write and finalize the current file
            try {
                // The closing record goes to the old file before output is replaced.
                output.write(buildRecord((short)-24000));
                output.flush();
                result = true;
            } catch(IOException e) {
            }
            
            // rotate current trace file
            if(result) {
                // If the closing record fails, no rotation happens and the data is not written.
                fileIndex++;
                if(fileIndex >= fileCount) {
                    fileIndex = 0;
                }
                
                String fileIndexString = "";
                // Pads the index to the width of fileCount. For example, fileCount 12 and index 3
                // give "03".
                int maxDigits = Integer.toString(fileCount).length();
                int indexDigits = Integer.toString(fileIndex).length();
                
                for(int digit = indexDigits; digit < maxDigits; digit++) {
                    fileIndexString = fileIndexString + "0";
                }
                fileIndexString = fileIndexString + fileIndex;
                
                String fileName = directory + 
                        System.getProperty("file.separator") + 
                        fileBaseName + 
                        fileIndexString + 
                        fileExtension;
                
                try {
                    output.close();
                } catch(IOException e) {
                }
                
                currentFile = new File(fileName);
                // The rotation reuses names, so the file holding the oldest trace in this slot is
                // discarded.
                if(currentFile.exists()) {
                    currentFile.delete();
                }
                
                try {
                    // This is reset before writeHeader so the new file's count starts with its
                    // header.
                    bytesWritten = 0;
                    output = new java.io.FileOutputStream(currentFile);
                    // The header's result is ignored, so data is still written after a failed
                    // header.
                    writeHeader();
                } catch(IOException e) {
                    result = false;
                }
            }
        } else {
            result = true;
        }
        
        // Data is written only when no rotation was needed or the rotation succeeded.
        if(result) {
            try {
                output.write(data);
                bytesWritten += data.length;
                output.flush();
            } catch(IOException e) {
                result = false;
            }
        }
        
        return result;
    }
}
