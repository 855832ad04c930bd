package com.net.juyou.redirect.resolverA.uiface;

/**
 * 交易记录：收入。The same page as a_Fragment_TradeRecord_All_01196 (the older wallet keeps no records).
 */
public class a_Fragment_TradeRecord_Income_01196 extends a_Fragment_TradeRecord_All_01196 {
}
