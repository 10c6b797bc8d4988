package io.jalrivik.basic.activity;

class PlaceholderHolder {
}
