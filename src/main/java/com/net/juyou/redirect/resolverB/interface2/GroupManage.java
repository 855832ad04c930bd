/*
 * View callback that receives one page of group members, the page numbers and a status code.
 */
package com.net.juyou.redirect.resolverB.interface2;

import java.util.List;
import java.util.Map;

public interface GroupManage {
    void returnAuthenticatData(List<Map<String, String>> authenticationMembers, int currentPage, int totalPage, int what);
}
