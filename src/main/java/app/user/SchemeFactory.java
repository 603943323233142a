package app.user;

public interface SchemeFactory {
  Scheme getScheme();
}
