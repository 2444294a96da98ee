// Stand-in for Umeng socialize's SocializeEntity (closed SDK): the share context handed to listeners.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
