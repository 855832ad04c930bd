/*
 * Callback interface handing a list of User objects to its implementer.
 */
package com.net.juyou.redirect.resolverA.interface4;

import com.net.juyou.redirect.resolverA.getset.User;

import java.util.List;

public interface FilterListener {
    public void getFilterData(List<User> listUser);
}
