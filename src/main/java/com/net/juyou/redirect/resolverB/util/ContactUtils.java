/*
 * Reads the device's contacts through the Android ContentResolver and hands them out in several
 * shapes: a cached static list of ContactInfo, a list of Member_01168 whose numbers contain a
 * given text, and a comma-joined string of numbers. contactList and contactStr are static and
 * shared by all instances and callers. getAllContacts(Context) and getPhoneContacts both refill
 * contactList, with different rules, and getContactList returns the cache or reloads it through
 * getPhoneContacts. The instance methods use the Context passed to the constructor, and every
 * query needs the contacts read permission already granted.
 */
package com.net.juyou.redirect.resolverB.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverB.getset.ContactInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.TextUtils;

public class ContactUtils {

    private static String TAG = "ContactUtils";

    /**
     * Used only by the instance query methods; the static ones take their own Context.
     */
    private Context context;

    // 联系人List
    public static ArrayList<ContactInfo> contactList = null;
    // 联系人号码String
    public static String contactStr = null;

    /**
     * Loads the cache only when no list exists yet; an existing list, even an empty one, is not
     * reloaded here.
     */
    public ContactUtils(Context context) {
        this.context = context;
        if (contactList == null) {
            getAllContacts(context);
        }
    }

    /**
     * Rebuilds contactList in place, so references held elsewhere see the new contents. It runs
     * one phone query per contact and adds one ContactInfo per number, so a contact with two
     * numbers appears twice and one with no number not at all. Numbers are stored as read, with no
     * formatting or mobile check.
     */
    public static void getAllContacts(Context context) {
        if (contactList == null) {
            contactList = new ArrayList<ContactInfo>();
        }
        if (contactList.size() > 0) {
            contactList.clear();
        }
        //  获取手机通讯录联系人信息
        ContentResolver cr = context.getContentResolver();// 获取内容提供者
        String[] projection = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
        };
        //查询联系人表
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, projection, null, null, null);
        //解析cursor
        if (cursor != null && cursor.moveToFirst()) {
            do {
                //获取联系人id
                Long contactids = cursor.getLong(0);
                //获取联系人名称
                String nicknames = cursor.getString(1);

                String[] commonphoneprojection = new String[]{
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                };
                // The contact id is a long read from the table, so concatenating it into the
                // selection gives a plain numeric comparison.
                Cursor phonesCusor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, commonphoneprojection, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactids, null, null);

                if (phonesCusor != null && phonesCusor.moveToFirst()) {
                    do {

                        String phoneno = phonesCusor.getString(0);
                        ContactInfo contacts = new ContactInfo(contactids, nicknames, phoneno);
                        contactList.add(contacts);

                    } while (phonesCusor.moveToNext());
                }
                if (phonesCusor != null) {
                    phonesCusor.close();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Finds phone rows whose number contains str anywhere, e.g. "0000" matches "13800000000". The
     * result is a fresh local list that shadows the static cache and leaves it untouched; each row
     * gives one Member_01168 whose huxin id is the contact id as text. Since str goes into a LIKE
     * pattern, % and _ inside it act as wildcards.
     */
    public synchronized ArrayList<Member_01168> getAllContacts(String str) {
        ArrayList<Member_01168> contactList = new ArrayList<Member_01168>();
        Member_01168 contacts = null;
        //  获取手机通讯录联系人信息
        ContentResolver cr = context.getContentResolver();// 获取内容提供者

        String[] commonphoneprojection = new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
        };
        Cursor phonesCusor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, commonphoneprojection, ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?", new String[]{"%" + str + "%"}, null);

        if (phonesCusor != null && phonesCusor.moveToFirst()) {
            do {
                Long contactids = phonesCusor.getLong(0);
                String nicknames = phonesCusor.getString(1);
                String phoneno = phonesCusor.getString(2);
                contacts = new Member_01168();
                contacts.setHuxin_id(contactids + "");
                contacts.setNickname(nicknames);
                contacts.setPhone(phoneno);
                contactList.add(contacts);

            } while (phonesCusor.moveToNext());
        }
        if (phonesCusor != null) {
            phonesCusor.close();
        }

        return contactList;

    }


    /**
     * Matches only numbers that start with str, unlike getAllContacts(String), and joins them with
     * commas: two matches give "a,b", none gives the empty string.
     */
    public String getAllContactsStr(String str) {
        ContentResolver cr = context.getContentResolver();// 获取内容提供者
        String phoneno = "";
        StringBuffer phoneres = new StringBuffer("");
        String[] commonphoneprojection = new String[]{
                ContactsContract.CommonDataKinds.Phone.NUMBER,
        };
        Cursor phonesCusor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, commonphoneprojection, ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?", new String[]{str + "%"}, null);

        if (phonesCusor != null && phonesCusor.moveToFirst()) {
            do {

                phoneno = phonesCusor.getString(0);
                phoneres.append(",").append(phoneno);
            } while (phonesCusor.moveToNext());
        }
        phonesCusor.close();

        // Every number was prefixed with a comma, so dropping the first character removes only the
        // leading one.
        if (phoneres.length() > 0) {
            phoneres.deleteCharAt(0);
        }
        return phoneres.toString();
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    public static ArrayList<ContactInfo> getPhoneContacts(Context mContext) {
        // Keeps only mobile numbers after removing spaces, dashes and plus signs; "+86
        // 138-0000-0000" becomes "8613800000000", which has 13 digits and is skipped by
        // isMobileNO. All numbers of one contact are merged into a single ContactInfo.
        ArrayList<ContactInfo> contactList = new ArrayList<>();
        // 获取手机通讯录联系人信息
        StringBuffer sb = new StringBuffer();
        ContentResolver resolver = mContext.getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, new String[]{Phone.CONTACT_ID, Phone.NUMBER, Phone.DISPLAY_NAME},
                null, null, null);
        // With a null cursor nothing is assigned, and the current static cache, possibly null, is
        // returned.
        if (phoneCursor != null) {
            // 存放到重复id
            Map<Integer, Integer> contactIdMap = new HashMap<Integer, Integer>();
            while (phoneCursor.moveToNext()) {
                int contactId = phoneCursor.getInt(0);
                String name = phoneCursor.getString(2);// 姓名
                String phoneNumber = phoneCursor.getString(1);// 号码
                phoneNumber = phoneNumber.replace(" ", "").replace("-", "").replace("+", "");
                if (!isMobileNO(phoneNumber)) {
                    continue;
                }
                sb.append(",").append(phoneNumber);
                // contactIdMap holds each contact's index in contactList; those indices stay valid
                // because the list is sorted only after the loop.
                if (contactIdMap.containsKey(contactId)) {
                    //could be multiple phone numbers for the same contact
                    Integer pos = contactIdMap.get(contactId);
                    ContactInfo contacts = contactList.get(pos);
                    String[] mobile = contacts.getMobile();
                    // The mobile array is copied into one a slot longer, so a contact's numbers
                    // keep the order in which they were read.
                    String[] mobile2 = new String[mobile.length + 1];
                    for (int i = 0; i < mobile.length; i++) {
                        mobile2[i] = mobile[i];
                    }
                    mobile2[mobile2.length - 1] = phoneNumber;
                    contacts.setMobile(mobile2);
                } else {
                    ContactInfo contacts = new ContactInfo();
                    contacts.setRecordId(contactId);
                    contacts.setName(name);
                    contacts.setMobile(new String[]{phoneNumber});
                    // 再次塞入contactList ，保存不重复的数据
                    contactList.add(contacts);
                    contactIdMap.put(contactId, (contactList.size() - 1));
                }
            }

            phoneCursor.close();

            // contactStr lists every kept number, duplicates across contacts included, without the
            // leading comma; when no number is kept it keeps its previous value.
            if (sb.length() > 0) {
                contactStr = sb.substring(1);
            }

            // Sorted by ContactInfo's natural ordering, then published as the shared cache,
            // replacing the old list object.
            Collections.sort(contactList);
            ContactUtils.contactList = contactList;
        }

        return ContactUtils.contactList;
    }


    public static ArrayList<ContactInfo> getContactList(Context context) {
        // A non-empty cache is returned as is after every entry's check flag is cleared; a null or
        // empty cache triggers a full read through getPhoneContacts.
        if (ContactUtils.contactList != null && ContactUtils.contactList.size() != 0) {
            for (ContactInfo contactInfo : ContactUtils.contactList) {
                contactInfo.setCheck(false);
            }
            return ContactUtils.contactList;
        } else {
            ContactUtils.contactList = new ArrayList<ContactInfo>();
        }
        return getPhoneContacts(context);
    }

    public static boolean isMobileNO(String mobiles) {
        // The whole string must match: exactly 11 digits, the first 1 and the second 3, 5, 7 or 8.
        // "13800000000" passes, while "16600000000" and "8613800000000" fail, and a null or empty
        // string gives false.
        String telRegex = "[1][3578]\\d{9}";// "[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

}
