package com.nortalor.insbuycpic.model;

/**
 * 名片页头部信息（名片页只声明了该字段，未读写任何内容）
 */
public class MeHeadModel {
}
