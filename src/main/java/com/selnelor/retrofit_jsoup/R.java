package com.selnelor.retrofit_jsoup;

public final class R {
  private R() {
  }
}
