package com.teltenia.launcher.theme.filter.base;

/*
 * ConfigurableFilter is a sign for filter which can be configure
 */
public interface ConfigurableFilter {

}
