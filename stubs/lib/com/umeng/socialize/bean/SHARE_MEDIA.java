// Stand-in for Umeng socialize's SHARE_MEDIA (closed SDK): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA
}
