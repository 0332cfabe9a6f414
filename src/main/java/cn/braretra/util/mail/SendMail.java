/*
 * Collects sender, recipients, subject and text. sendEmail() then opens an SSL SMTP session that
 * logs in with the constructor's account, sends one UTF-8 plain-text message to every recipient
 * and closes the connection through colseSendMail(). The Transport is kept in a field so
 * colseSendMail() can also be called from outside while a send is running.
 */
package cn.braretra.util.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain-text mail (the e-mailed receipt) through the SMTP server of the sender's domain,
 * smtp.&lt;domain&gt; on port 465 with SSL, logged in with the account given to the constructor.
 */
public class SendMail {

    private final String user;
    private final String password;
    private String[] to = new String[0];
    private String from;
    private String subject = "";
    private String body = "";
    private Transport transport;

    public SendMail(String user, String password) {
        this.user = user;
        this.password = password;
        // The sender is the login account until setFrom() changes it.
        this.from = user;
    }

    public void setTo(String[] to) {
        // A null array is stored as empty, so sendEmail() returns false instead of failing on it.
        this.to = to == null ? new String[0] : to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /** true when the server took the mail; false when there is nobody to send to. */
    public boolean sendEmail() throws Exception {
        if (user == null || to.length == 0) return false;
        String host = "smtp." + user.substring(user.indexOf('@') + 1);
        Properties props = new Properties();
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", "465");
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.ssl.enable", "true");
        // Connect and read timeouts of 15 s each, given in milliseconds.
        props.put("mail.smtp.connectiontimeout", "15000");
        props.put("mail.smtp.timeout", "15000");
        // The session asks this authenticator for the login because mail.smtp.auth is true.
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, password);
            }
        });
        MimeMessage msg = new MimeMessage(session);
        msg.setFrom(new InternetAddress(from));
        InternetAddress[] addresses = new InternetAddress[to.length];
        // An address that cannot be parsed throws out of sendEmail() before anything is sent.
        for (int i = 0; i < to.length; i++) addresses[i] = new InternetAddress(to[i]);
        msg.setRecipients(Message.RecipientType.TO, addresses);
        msg.setSubject(subject, "UTF-8");
        msg.setText(body, "UTF-8");
        msg.setSentDate(new Date());
        msg.saveChanges();
        transport = session.getTransport("smtp");
        try {
            transport.connect();
            transport.sendMessage(msg, msg.getAllRecipients());
        } finally {
            // Runs even when connect or send throws, and the exception still reaches the caller.
            colseSendMail();
        }
        return true;
    }

    /** Closes the connection of a send in progress. */
    public void colseSendMail() throws MessagingException {
        Transport t = transport;
        // The field is cleared before closing, so a second call, from finally or from outside,
        // finds nothing to close.
        transport = null;
        if (t != null && t.isConnected()) {
            t.close();
        }
    }
}
