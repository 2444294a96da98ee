/*
 * Response holding a list of received message entries. Each entry carries sender and receiver ids,
 * names and images, plus content, insert time, status, a type and a maxId. Because it extends
 * Result, the code, message and errMsg fields and the OK() check sit beside the list.
 */
package com.teldeto.android.bean;

import java.util.List;

public class ReceiveMessagBean extends Result {

 /**
  * Stays null until setResult is called or a parser fills it.
  */
 private List<ResultEntity> result;

 public void setResult(List<ResultEntity> result) {
  this.result = result;
 }

 public List<ResultEntity> getResult() {
  return result;
 }

 /**
  * One message entry; the two user ids are ints while the message id, status and insertTime are
  * strings.
  */
 public static class ResultEntity {

  /**
   * The int fields (type, userFromId, userToId, maxId) default to 0 when never set, so a 0 cannot
   * be told apart from a missing value.
   */
  private int type;
  private String id;
  private String userToImage;
  private int userFromId;
  private String content;
  private String userFromName;
  private String insertTime;
  private String status;
  private int userToId;
  private String userFromImage;
  private String userToName;
  private int maxId;

  public void setType(int type) {
   this.type = type;
  }

  public void setId(String id) {
   this.id = id;
  }

  public void setUserToImage(String userToImage) {
   this.userToImage = userToImage;
  }

  public void setUserFromId(int userFromId) {
   this.userFromId = userFromId;
  }

  public void setContent(String content) {
   this.content = content;
  }

  public void setUserFromName(String userFromName) {
   this.userFromName = userFromName;
  }

  public void setInsertTime(String insertTime) {
   this.insertTime = insertTime;
  }

  public void setStatus(String status) {
   this.status = status;
  }

  public void setUserToId(int userToId) {
   this.userToId = userToId;
  }

  public void setUserFromImage(String userFromImage) {
   this.userFromImage = userFromImage;
  }

  public void setUserToName(String userToName) {
   this.userToName = userToName;
  }

  public void setMaxId(int maxId) {
   this.maxId = maxId;
  }

  public int getType() {
   return type;
  }

  public String getId() {
   return id;
  }

  public String getUserToImage() {
   return userToImage;
  }

  public int getUserFromId() {
   return userFromId;
  }

  public String getContent() {
   return content;
  }

  public String getUserFromName() {
   return userFromName;
  }

  public String getInsertTime() {
   return insertTime;
  }

  public String getStatus() {
   return status;
  }

  public int getUserToId() {
   return userToId;
  }

  public String getUserFromImage() {
   return userFromImage;
  }

  public String getUserToName() {
   return userToName;
  }

  public int getMaxId() {
   return maxId;
  }
 }
}
