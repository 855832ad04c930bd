package com.net.juyou.redirect.resolverB.interface4;

/**
 * @Desc:an interface to both Spanned text and binding a data
 */
public interface IDataBindingSpan<T> {
    /**
     * @return spanned text, more styles than {@link CharSequence}
     */
    CharSequence spannedText();
    /**
     * @return binding a data
     */
    T bindingData();
}
