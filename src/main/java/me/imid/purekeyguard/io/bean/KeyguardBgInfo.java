package me.imid.purekeyguard.io.bean;

import java.io.Serializable;

/**
 * One wallpaper of the server list: its title, its author and the URL of its image.
 */
public class KeyguardBgInfo implements Serializable {
  private String title;
  private Author author;
  private String url;

  public String getTitle() {
    return title;
  }

  public Author getAuthor() {
    return author;
  }

  public String getUrl() {
    return url;
  }

  /**
   * Serializable too, since the whole info, author included, goes into fragment arguments.
   */
  public static class Author implements Serializable {
    private String name;
    private String avatar;

    public String getName() {
      return name;
    }

    public String getAvatar() {
      return avatar;
    }
  }
}
