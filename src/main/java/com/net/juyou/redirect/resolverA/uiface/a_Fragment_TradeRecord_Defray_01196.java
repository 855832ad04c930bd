package com.net.juyou.redirect.resolverA.uiface;

/**
 * 交易记录：支出。The same page as a_Fragment_TradeRecord_All_01196 (the older wallet keeps no records).
 */
public class a_Fragment_TradeRecord_Defray_01196 extends a_Fragment_TradeRecord_All_01196 {
}
