package com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack;

import org.jivesoftware.smack.packet.Stanza;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's message stanza (open for MessageGroup), convertible to and from Smack's Message.
 */
public class Message extends Stanza {

    private Type type = Type.normal;
    private String subject = null;
    private String thread = null;
    private final Set<Body> bodies = new HashSet<Body>();

    public Message() {
    }

    public Message(String to) {
        setTo(to);
    }

    public Message(String to, Type type) {
        this(to);
        setType(type);
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type == null ? Type.normal : type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    /**
     * The body in the message's language (or the default language); null when there is none.
     */
    public String getBody() {
        Body body = findBody(bodyLanguage(null));
        return body == null ? null : body.message;
    }

    public Set<Body> getBodies() {
        return Collections.unmodifiableSet(bodies);
    }

    /**
     * Sets the body of the default language; null removes it.
     */
    public void setBody(String body) {
        String lang = bodyLanguage(null);
        Body old = findBody(lang);
        if (old != null) {
            bodies.remove(old);
        }
        if (body != null) {
            bodies.add(new Body(lang, body));
        }
    }

    public Body addBody(String language, String body) {
        Body b = new Body(bodyLanguage(language), body);
        bodies.add(b);
        return b;
    }

    /**
     * No namespace of its own: the stanza is in the stream's default namespace.
     */
    public String getXmlns() {
        return null;
    }

    private String bodyLanguage(String language) {
        if (language != null && !"".equals(language)) {
            return language;
        }
        return getLanguage() != null ? getLanguage() : getDefaultLanguage();
    }

    private Body findBody(String language) {
        for (Body body : bodies) {
            if (language.equals(body.language)) {
                return body;
            }
        }
        return null;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement("message");
        buf.xmlnsAttribute(getXmlns());
        buf.xmllangAttribute(getLanguage());
        buf.optAttribute("to", getTo());
        buf.optAttribute("from", getFrom());
        buf.optAttribute("id", getPacketID());
        if (type != Type.normal) {
            buf.attribute("type", type);
        }
        buf.rightAngelBracket();
        buf.optElement("subject", subject);
        String defaultLanguage = bodyLanguage(null);
        for (Body body : bodies) {
            if (defaultLanguage.equals(body.language)) {
                buf.element("body", body.message);
            } else {
                buf.halfOpenElement("body").xmllangAttribute(body.language).rightAngelBracket();
                buf.escape(body.message);
                buf.closeElement("body");
            }
        }
        buf.optElement("thread", thread);
        buf.append(getExtensionsXML());
        buf.closeElement("message");
        return buf;
    }

    /**
     * This message as a Smack message, to hand to a Smack connection or chat.
     */
    public org.jivesoftware.smack.packet.Message toSmack() {
        org.jivesoftware.smack.packet.Message m = new org.jivesoftware.smack.packet.Message();
        m.setStanzaId(getStanzaId());
        m.setTo(getTo());
        m.setFrom(getFrom());
        m.setLanguage(getLanguage());
        m.setType(org.jivesoftware.smack.packet.Message.Type.fromString(type.name()));
        m.setSubject(subject);
        m.setThread(thread);
        String defaultLanguage = bodyLanguage(null);
        for (Body body : bodies) {
            m.addBody(defaultLanguage.equals(body.language) ? null : body.language, body.message);
        }
        m.addExtensions(getExtensions());
        return m;
    }

    /**
     * A copy of a Smack message in this type.
     */
    public static Message fromSmack(org.jivesoftware.smack.packet.Message m) {
        Message message = new Message(m.getTo(), Type.fromString(m.getType().name()));
        message.setStanzaId(m.getStanzaId());
        message.setFrom(m.getFrom());
        message.setLanguage(m.getLanguage());
        message.setSubject(m.getSubject());
        message.setThread(m.getThread());
        for (org.jivesoftware.smack.packet.Message.Body body : m.getBodies()) {
            message.addBody(body.getLanguage(), body.getMessage());
        }
        message.addExtensions(m.getExtensions());
        return message;
    }

    public static class Body {

        public final String language;
        public final String message;

        private Body(String language, String message) {
            this.language = language;
            this.message = message;
        }

        public String getLanguage() {
            return language;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public int hashCode() {
            return 31 * (language == null ? 0 : language.hashCode()) + (message == null ? 0 : message.hashCode());
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Body)) {
                return false;
            }
            Body other = (Body) obj;
            return (language == null ? other.language == null : language.equals(other.language))
                    && (message == null ? other.message == null : message.equals(other.message));
        }
    }

    public enum Type {
        normal, chat, groupchat, headline, error;

        public static Type fromString(String string) {
            return string == null ? normal : Type.valueOf(string.toLowerCase(java.util.Locale.US));
        }
    }
}
