/*
 * Extracts every entry of a zip file into a folder with ZipInputStream, creating directories as
 * needed, and then deletes the archive. Entry names are resolved against the destination folder as
 * they stand, and an existing file at the same path is overwritten.
 */
package com.brimevel.tools.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class UnZipper {

    /**
     * Extracts sourceFolder/fileName into destinationFolder, then deletes the zip. An archive
     * without entries throws ZipException("Empty zip archive not supported").
     */
    public static void unZip(String sourceFolder, String destinationFolder, String fileName) throws IOException {
        File zip = new File(sourceFolder, fileName);
        int entries = 0;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                entries++;
                File target = new File(destinationFolder, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made for each file, because an archive may list a file
                // without a separate entry for its directory.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    // copy reads the zip stream only to the end of the current entry, so the next
                    // getNextEntry starts on the following one.
                    copy(in, out);
                }
            }
        }
        // The zip is deleted only after extraction ends without an exception, and before the empty
        // check, so an empty archive is already gone when ZipException is thrown. An error during
        // extraction leaves the zip in place.
        zip.delete();
        if (entries == 0) {
            throw new ZipException("Empty zip archive not supported");
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
