/*
 * Routes one named request to the matching method of UsersManageInOut_01168. A caller builds the
 * object with a request name, a String array of arguments and a Handler, then runs the public
 * runnable field, for example on a new Thread. run compares the name against a fixed set of exact,
 * case-sensitive strings and calls the matching method, passing params and handler through
 * unchanged. An unmatched name does nothing. An IOException from any call is caught and printed,
 * so this class itself never reports it to the caller.
 */
package com.net.juyou.redirect.resolverA.interface3;

import android.os.Handler;

import com.net.juyou.redirect.resolverA.interface1.UsersManageInOut_01168;

import java.io.IOException;

import org.json.JSONException;

public class UserThread_01168 {

    /**
     * Request name matched by the switch in run; it must not be null, since switching on a null
     * String throws NullPointerException.
     */
    private String state;
    /**
     * Argument array handed as-is to every called method, and each method decides which index
     * holds what. The array reference is stored rather than copied, so changes the caller makes
     * before run executes are seen by the call.
     */
    private String[] params;
    private Handler handler;
    /**
     * Each UserThread_01168 creates its own UsersManageInOut_01168, so no instance is shared
     * between requests through this field.
     */
    private UsersManageInOut_01168 usersManageInOut = new UsersManageInOut_01168();

    /**
     * Only stores the three values; nothing is called until the runnable field is executed.
     */
    public UserThread_01168(String state, String[] params, Handler handler) {

        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    /**
     * The work is exposed as a field rather than by implementing Runnable, so callers pass this
     * field to a Thread or Handler. It reads state, params and handler when it runs, not when it
     * is created.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // There is no default branch: an unknown or misspelled name falls through the
                // switch, and the runnable finishes without calling anything or messaging the
                // handler.
                switch (state) {
                    case "personalInformation":
                        // The handler is only forwarded; this class never posts a message to it
                        // itself.
                        usersManageInOut.personalInformation(params, handler);
                        break;
                    case "isclosed":
                        usersManageInOut.isclosed(params, handler);
                        break;
                    case "isshenhe":
                        usersManageInOut.isshenhe(params, handler);
                        break;
                    case "search_friend":
                        usersManageInOut.search_friend(params, handler);
                        break;
                    case "searchGroupChat":
                        usersManageInOut.searchGroupChat(params, handler);
                        break;
                    case "issearch":
                        usersManageInOut.issearch(params, handler);
                        break;
                    case "tomynull":
                        usersManageInOut.tomynull(params, handler);
                        break;
                    case "tototlenull":
                        usersManageInOut.tototlenull(params, handler);
                        break;
                    case "istotlesearch":
                        usersManageInOut.istotlesearch(params, handler);
                        break;

                    case "modNickname":
                        usersManageInOut.modNickname(params, handler);
                        break;

                    case "modHuxinID":
                        usersManageInOut.modHuxinID(params, handler);
                        break;

                    case "modMailbox":
                        usersManageInOut.modMailbox(params, handler);
                        break;

                    case "modPhoto":
                        usersManageInOut.modPhoto(params, handler);
                        break;


                    // modUserPhoto and modPhoto above are separate names that reach separate
                    // methods.
                    case "modUserPhoto":
                        usersManageInOut.modUserPhoto(params, handler);
                        break;

                    case "friendList":
                        usersManageInOut.friendList(params, handler);
                        break;

                    case "addressList":
                        usersManageInOut.addressList(params, handler);
                        break;

                    case "newFriend":
                        usersManageInOut.newFriend(params, handler);
                        break;

                    case "deleteAddFriend":
                        usersManageInOut.deleteAddFriend(params, handler);
                        break;

                    case "modSex":
                        usersManageInOut.modSex(params, handler);
                        break;

                    case "other_info":
                        usersManageInOut.other_info(params, handler);
                        break;

                    case "reviseRemarks":
                        usersManageInOut.reviseRemarks(params, handler);
                        break;

                    case "addFriend":
                        usersManageInOut.addFriend(params, handler);
                        break;

                    case "agreeAddFriend":
                        usersManageInOut.agreeAddFriend(params, handler);
                        break;

                    case "searchFriends":
                        usersManageInOut.searchFriends(params, handler);
                        break;

                    // searchFriendss differs from searchFriends only by the trailing s and reaches
                    // its own method, so the two names are not interchangeable.
                    case "searchFriendss":
                        usersManageInOut.searchFriendss(params, handler);
                        break;

                    case "showGroupMembers":
                        usersManageInOut.showGroupMembers(params, handler);
                        break;

                    case "group_of_announcement":
                        usersManageInOut.group_of_announcement(params, handler);
                        break;

                    // showGroupMembers1 is a distinct request from showGroupMembers above, with
                    // its own method.
                    case "showGroupMembers1":
                        usersManageInOut.showGroupMembers1(params, handler);
                        break;

                    case "modGroupName":
                        usersManageInOut.modGroupName(params, handler);
                        break;

                    case "modGroupPersonalInfo":
                        usersManageInOut.modGroupPersonalInfo(params, handler);
                        break;

                    case "createGroupChat":
                        usersManageInOut.createGroupChat(params, handler);
                        break;

                    case "addGroupMember":
                        usersManageInOut.addGroupMember(params, handler);
                        break;

                    case "setSaveGroup":
                        usersManageInOut.setSaveGroup(params, handler);
                        break;

                    case "savemiaoqiang":
                        usersManageInOut.savemiaoqiang(params, handler);
                        break;
                    case "opennolei":
                        usersManageInOut.opennolei(params, handler);
                        break;
                    case "opensearch":
                        usersManageInOut.opensearch(params, handler);
                        break;

                    case "addShowMembers":
                        usersManageInOut.addShowMembers(params, handler);
                        break;

                    case "quitGroupChat":
                        usersManageInOut.quitGroupChat(params, handler);
                        break;

                    case "groupManagement":
                        usersManageInOut.groupManagement(params, handler);
                        break;

                    case "adminList":
                        usersManageInOut.adminList(params, handler);
                        break;

                    case "complaintList":
                        usersManageInOut.complaintList(params, handler);
                        break;

                    case "searchAddFriend":
                        usersManageInOut.searchAddFriend(params, handler);
                        break;
                    // As with the searchFriends pair, searchAddFriend and searchAddFriendss are
                    // two separate routes.
                    case "searchAddFriendss":
                        usersManageInOut.searchAddFriendss(params, handler);
                        break;

                    case "matchContact":
                        usersManageInOut.matchContact(params, handler);
                        break;

                    case "complaint":
                        usersManageInOut.complaint(params, handler);
                        break;

                    case "deleteManagement":
                        usersManageInOut.deleteManagement(params, handler);
                        break;

                    case "complaintsBox":
                        usersManageInOut.complaintsBox(params, handler);
                        break;

                    case "addManagement":
                        usersManageInOut.addManagement(params, handler);
                        break;

                    case "deleteShowMembers":
                        usersManageInOut.deleteShowMembers(params, handler);
                        break;

                    case "deleteGroupMember":
                        usersManageInOut.deleteGroupMember(params, handler);
                        break;

                    // addShowMembers_user is a different entry from addShowMembers; the suffix
                    // selects a separate method.
                    case "addShowMembers_user":
                        usersManageInOut.addShowMembers_user(params, handler);
                        break;

                    case "modGroupNotice":
                        usersManageInOut.modGroupNotice(params, handler);
                        break;

                    case "signOutGroup":
                        usersManageInOut.signOutGroup(params, handler);
                        break;
                    case "renzheng":
                        usersManageInOut.renzheng(params, handler);
                        break;
                    case "group_member_search":
                        usersManageInOut.group_member_search(params, handler);
                        break;
                    // friendList_search and group_member_search use underscores while most names
                    // are camelCase, so callers must copy these labels exactly.
                    case "friendList_search":
                        usersManageInOut.friendList_search(params, handler);
                        break;

                    case "group_ids_mod":
                        usersManageInOut.group_ids_mod(params, handler);
                        break;
                    // wx_login is the one call here wrapped in its own try. Its IOException and
                    // JSONException are printed on the spot, and the switch still leaves through
                    // break.
                    case "wx_login":
                        try {
                            usersManageInOut.wx_login(params, handler);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "wxBindinPhone":
                        usersManageInOut.wxBindinPhone(params, handler);
                        break;
                    case "setPayPwd":
                        usersManageInOut.setPayPwd(params, handler);
                        break;
                    case "yue":
                        usersManageInOut.yue(params, handler);
                        break;
                    // yue and yuenew are separate requests that take the same params array but
                    // reach different methods.
                    case "yuenew":
                        usersManageInOut.yuenew(params, handler);
                        break;
                    case "outRedBag":
                        usersManageInOut.outRedBag(params, handler);
                        break;
                    case "inRedBag":
                        usersManageInOut.inRedBag(params, handler);
                        break;
                    case "searchGotRed":
                        usersManageInOut.searchGotRed(params, handler);
                        break;
                    // searchGotReds is its own case, not an alias of searchGotRed.
                    case "searchGotReds":
                        usersManageInOut.searchGotReds(params, handler);
                        break;
                    case "transferGroupOwner":
                        usersManageInOut.transferGroupOwner(params, handler);
                        break;
                    case "forgetPassword":
                        usersManageInOut.forgetPassword(params, handler);
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
    };

}
