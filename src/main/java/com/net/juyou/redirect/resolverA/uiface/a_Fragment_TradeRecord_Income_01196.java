package com.net.juyou.redirect.resolverA.uiface;

import com.net.juyou.redirect.resolverA.getset.Bean_01196;

/**
 * 交易记录：收入。The records of a_Fragment_TradeRecord_All_01196 that bring money in.
 */
public class a_Fragment_TradeRecord_Income_01196 extends a_Fragment_TradeRecord_All_01196 {
    @Override
    protected boolean shows(Bean_01196 record) {
        return income(record);
    }
}
