package com.cytalin.coldChainLogistics.ui.crm.taskmanagement.model;

public class TaskManagementList {
}
