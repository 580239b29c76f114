/*
 * Stand-in for the registry server's client utilities (com.synenia.util): sends mail for the
 * registry. The stand-in delivers no mail to any host: each mail is written as one RFC 822 file
 * (mail-<time>-<n>.eml, MIME, with its attachment if any) into the folder named by the system
 * property synenia.standin.mailDir; without that setting, sending fails. The mime type is the
 * subtype of the text (html, plain).
 */
package com.synenia.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;

public class EmailSender {

    /** System property: folder the mails are written to. */
    public static final String MAIL_DIRECTORY_PROPERTY = "synenia.standin.mailDir";

    private static final AtomicInteger COUNT = new AtomicInteger();

    public EmailSender(Connection connection) {
    }

    public void sendEmail(String to, String subject, String content, String mimeType) throws JAXRException {
        sendEmail(Collections.singletonList(to), subject, content, mimeType);
    }

    public void sendEmail(Collection<String> to, String subject, String content, String mimeType) throws JAXRException {
        write(to, subject, content, mimeType, null, null);
    }

    /** Sends the mail with the file as attachment (none when the path is null). */
    public void sendEmail(Collection<String> to, String subject, String content, String mimeType, String attachmentPath)
            throws JAXRException {
        try {
            File file = attachmentPath == null ? null : new File(attachmentPath);
            write(to, subject, content, mimeType, file == null ? null : file.getName(),
                    file == null ? null : Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new JAXRException("Cannot read the attachment " + attachmentPath, e);
        }
    }

    /** Sends the mail with the data written to the stream (a ByteArrayOutputStream) attached under the name. */
    public void sendEmail(Collection<String> to, String subject, String content, String mimeType, String attachmentName,
            OutputStream attachment) throws JAXRException {
        write(to, subject, content, mimeType, attachmentName, ((ByteArrayOutputStream) attachment).toByteArray());
    }

    private static void write(Collection<String> to, String subject, String content, String mimeType,
            String attachmentName, byte[] attachment) throws JAXRException {
        String directory = System.getProperty(MAIL_DIRECTORY_PROPERTY);
        if (directory == null || directory.isEmpty()) {
            throw new JAXRException("No mail folder is set (system property " + MAIL_DIRECTORY_PROPERTY + ")");
        }
        String type = "text/" + (mimeType == null || mimeType.isEmpty() ? "plain" : mimeType) + "; charset=UTF-8";
        String boundary = "=_part_" + COUNT.incrementAndGet();
        StringBuilder mail = new StringBuilder();
        mail.append("To: ").append(String.join(", ", to)).append("\r\n");
        mail.append("Subject: ").append(subject == null ? "" : subject).append("\r\n");
        mail.append("MIME-Version: 1.0\r\n");
        if (attachment == null) {
            mail.append("Content-Type: ").append(type).append("\r\n\r\n").append(content == null ? "" : content);
        } else {
            mail.append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n");
            mail.append("--").append(boundary).append("\r\nContent-Type: ").append(type).append("\r\n\r\n")
                    .append(content == null ? "" : content).append("\r\n");
            mail.append("--").append(boundary).append("\r\nContent-Type: application/octet-stream\r\n")
                    .append("Content-Transfer-Encoding: base64\r\nContent-Disposition: attachment; filename=\"")
                    .append(attachmentName).append("\"\r\n\r\n")
                    .append(Base64.getMimeEncoder().encodeToString(attachment)).append("\r\n");
            mail.append("--").append(boundary).append("--\r\n");
        }
        File file = new File(directory, "mail-" + System.currentTimeMillis() + "-" + COUNT.incrementAndGet() + ".eml");
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), mail.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new JAXRException("Cannot write the mail " + file, e);
        }
    }
}
