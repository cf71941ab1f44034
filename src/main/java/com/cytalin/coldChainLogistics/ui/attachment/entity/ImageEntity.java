package com.cytalin.coldChainLogistics.ui.attachment.entity;

public class ImageEntity implements java.io.Serializable {
}
