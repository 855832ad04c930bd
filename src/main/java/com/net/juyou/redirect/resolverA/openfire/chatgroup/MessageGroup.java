/*
 * A Message subclass that serializes as a custom "messagegroup" element instead of the usual
 * message stanza. It adds group attributes: group ID, mode (default "send"), group type, creator
 * and a groupto recipient. The two-argument constructor also uses the destination as the group ID.
 * toXML writes these attributes, then the default-language body, then each other body with its
 * xml:lang, then the thread and extensions.
 */
package com.net.juyou.redirect.resolverA.openfire.chatgroup;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.Message;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.XmlStringBuilder;

import java.util.Iterator;

/**
 * 群消息
 */
public class MessageGroup extends Message{
    /**
     * An empty string means unset; addCommonAttributes1 leaves out groupto, bossuser and grouptype
     * while they are empty.
     */
    String groupid = "";//传入的群标记
    String imode = "send";//消息模式
    String grouptype = "";//群类型
    String bossuser = "";//群创建者
    String groupto = "";
    private String language;
    private String thread = null;

    public MessageGroup() {

    }

    /**
     * The recipient passed in is also stored as the group ID, so both attributes carry the same
     * address.
     */
    public MessageGroup(String to, Type type) {
        super(to, type);
        setgroup(to);
    }
    public void setImode(String imode)
    {
        this.imode = imode;

    }
    public String getImode()
    {
        return imode;
    }
    public void setgroup(String groupid)
    {
        this.groupid = groupid;
    }
    public String getgroup()
    {
        return groupid;
    }

    public String getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(String grouptype) {
        this.grouptype = grouptype;
    }

    public String getBossuser() {
        return bossuser;
    }

    public void setBossuser(String bossuser) {
        this.bossuser = bossuser;
    }

    public String getGroupto() {
        return groupto;
    }

    public void setGroupto(String groupto) {
        this.groupto = groupto;
    }

    /**
     * 决定当前的语言
     */
    private String determineLanguage(String messageLanguage) {
        // An empty language counts as none. Then the instance language is used, else the default,
        // else the given value: "" with no instance language gives getDefaultLanguage().
        if ("".equals(messageLanguage)) {
            messageLanguage = null;
        }
        String language;
        if (messageLanguage == null && this.language != null) {
            language = this.language;
        }
        else if (messageLanguage == null) {
            language = getDefaultLanguage();
        }
        else {
            language = messageLanguage;
        }
        return language;
    }

    private Body getMessageBody(String language) {
        language = determineLanguage(language);

        // Linear scan of all bodies. It returns null when none has that language, and then no
        // default body element is written.
        Iterator<Body> iterator = getBodies().iterator();
        while (iterator.hasNext()) {
            Body message = iterator.next();
            if (language.equals(message.language)) {
                return message;
            }
        }
        return null;
    }
    @Override
    public XmlStringBuilder toXML()
    {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement("messagegroup");
        buf.xmlnsAttribute(getXmlns());
        buf.xmllangAttribute(getLanguage());
        addCommonAttributes1(buf);
        // The type attribute is left out for normal messages.
        if (getType() != Type.normal) {
            buf.attribute("type", getType());
        }
        buf.rightAngelBracket();

        // 默认语言的消息体
        Body defaultBody = getMessageBody(null);
        if (defaultBody != null) {
            // The default body is written without xml:lang, so it inherits the stanza's language.
            buf.element("body", defaultBody.message);
        }

        // 其它语言的消息体
        for (Body body : getBodies()) {
            // Each remaining body is written with its own xml:lang and escaped text; when there is
            // no default body, every body goes this way.
            if (!body.equals(defaultBody)) {
                buf.halfOpenElement("body").xmllangAttribute(
                        body.getLanguage()).rightAngelBracket();
                buf.escape(body.getMessage());
                buf.closeElement("body");
            }
        }

        // 线程标签
        buf.optElement("thread", thread);

        // 扩展标签
        buf.append(getExtensionsXML());

        buf.closeElement("messagegroup");
        LogDetect.send("001---群聊流程测试-","---190203072305----buf====" +buf);

        return buf;
    }
    protected void addCommonAttributes1(XmlStringBuilder xml) {
        // 消息id
        xml.optAttribute("id", getPacketID());
        // 发送给群
        xml.optAttribute("groupid", getgroup());
        // 发送者
        xml.optAttribute("from", getFrom());
        // 消息模式
        xml.optAttribute("imode", getImode());
        //要发送的人
        if(getType() == Type.chat)
        {
            // to is written only for chat-type messages; other types are addressed only through
            // groupid and groupto.
            xml.optAttribute("to", getTo());
        }
        // Empty values are skipped, so unset group fields add no attribute.
        if(!"".equals(getGroupto()))
        {
            xml.optAttribute("groupto", getGroupto());
        }
        //群创建者
        if(!"".equals(getBossuser()))
        {
            xml.optAttribute("bossuser", getBossuser());
        }
        //群类型
        if(!"".equals(getGrouptype()))
        {
            xml.optAttribute("grouptype", getGrouptype());
        }


    }

}
