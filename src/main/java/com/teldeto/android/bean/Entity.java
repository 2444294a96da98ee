package com.teldeto.android.bean;

/**
 * 实体基类，方便扩展
 */
public class Entity extends Base {
}
