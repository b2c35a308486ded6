/*
 * Callbacks for the selected news column's type and its title name.
 */
package com.mitetor.finance.news2;

public interface NewsConfigListener {
	void onColumnSelected(String newsColumn);
	void onColumnTitleChanged(String title);
}
