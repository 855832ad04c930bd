package com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack;

/**
 * Smack's XML builder with the app's chaining type and its spelling rightAngelBracket().
 */
public class XmlStringBuilder extends org.jivesoftware.smack.util.XmlStringBuilder {

    public XmlStringBuilder() {
        super();
    }

    public XmlStringBuilder rightAngelBracket() {
        super.rightAngleBracket();
        return this;
    }

    @Override
    public XmlStringBuilder rightAngleBracket() {
        super.rightAngleBracket();
        return this;
    }

    @Override
    public XmlStringBuilder halfOpenElement(String name) {
        super.halfOpenElement(name);
        return this;
    }

    @Override
    public XmlStringBuilder closeElement(String name) {
        super.closeElement(name);
        return this;
    }

    @Override
    public XmlStringBuilder xmlnsAttribute(String value) {
        super.xmlnsAttribute(value);
        return this;
    }

    @Override
    public XmlStringBuilder xmllangAttribute(String value) {
        super.xmllangAttribute(value);
        return this;
    }

    @Override
    public XmlStringBuilder attribute(String name, String value) {
        super.attribute(name, value);
        return this;
    }

    @Override
    public XmlStringBuilder attribute(String name, Enum<?> value) {
        super.attribute(name, value);
        return this;
    }

    @Override
    public XmlStringBuilder optAttribute(String name, String value) {
        super.optAttribute(name, value);
        return this;
    }

    @Override
    public XmlStringBuilder element(String name, String content) {
        super.element(name, content);
        return this;
    }

    @Override
    public XmlStringBuilder optElement(String name, String content) {
        super.optElement(name, content);
        return this;
    }

    @Override
    public XmlStringBuilder escape(String text) {
        super.escape(text);
        return this;
    }

    @Override
    public XmlStringBuilder append(org.jivesoftware.smack.util.XmlStringBuilder xsb) {
        super.append(xsb);
        return this;
    }

    @Override
    public XmlStringBuilder append(CharSequence csq) {
        super.append(csq);
        return this;
    }
}
