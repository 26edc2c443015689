// Stand-in for NiceDialog's ViewConvertListener (see BaseNiceDialog.java).
package com.othershe.nicedialog;

public abstract class ViewConvertListener {
    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
