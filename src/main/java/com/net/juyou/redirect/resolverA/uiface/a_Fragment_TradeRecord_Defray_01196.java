package com.net.juyou.redirect.resolverA.uiface;

import com.net.juyou.redirect.resolverA.getset.Bean_01196;

/**
 * 交易记录：支出。The records of a_Fragment_TradeRecord_All_01196 that take money out.
 */
public class a_Fragment_TradeRecord_Defray_01196 extends a_Fragment_TradeRecord_All_01196 {
    @Override
    protected boolean shows(Bean_01196 record) {
        return !income(record);
    }
}
