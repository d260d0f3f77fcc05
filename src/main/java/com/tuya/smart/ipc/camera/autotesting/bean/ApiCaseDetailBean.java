/*
 * Mutable holder for one case described as a four-level tree: the case holds task links, each link
 * holds tasks, and each task holds a TimeBean with two int values. All state lives in private
 * fields behind plain getters and setters with no validation. Unset numeric fields read as 0,
 * unset booleans as false, and unset strings and lists as null. Getters return the stored list
 * references, so changes made through them reach this object, and nothing here orders or checks
 * the nested entries.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.List;

public class ApiCaseDetailBean {

    private String description;
    private String deviceId;
    private int id;
    private String name;
    /**
     * Keeps links in whatever order the setter received them; it is null until setTaskLinks is
     * called, so callers iterating it must check for null first.
     */
    private List<TaskLinksBean> taskLinks;

    public String getDescription() {
        return description;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TaskLinksBean> getTaskLinks() {
        return taskLinks;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTaskLinks(List<TaskLinksBean> taskLinks) {
        this.taskLinks = taskLinks;
    }

    /**
     * One link inside the case; it carries its own caseId, deviceId and parentId alongside the
     * outer case's fields, and nothing here checks that they agree.
     */
    public static class TaskLinksBean {

        private int caseId;
        /**
         * The element type is a wildcard, so readers get Object values and must cast; unlike
         * TaskLink, no nested link type is enforced here.
         */
        private List<?> childrenLinks;
        private String deviceId;
        private int id;
        private String name;
        private int parentId;
        /**
         * Plain int, so a link with no value set reads as 0 rather than null.
         */
        private int repeatCount;
        /**
         * Tasks of this link, kept in the order received; the orderNo on each task is stored
         * alongside but is not used to sort this list.
         */
        private List<TasksBean> tasks;

        public int getCaseId() {
            return caseId;
        }

        public List<?> getChildrenLinks() {
            return childrenLinks;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getParentId() {
            return parentId;
        }

        public int getRepeatCount() {
            return repeatCount;
        }

        public List<TasksBean> getTasks() {
            return tasks;
        }

        public void setCaseId(int caseId) {
            this.caseId = caseId;
        }

        public void setChildrenLinks(List<?> childrenLinks) {
            this.childrenLinks = childrenLinks;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
        }

        public void setTasks(List<TasksBean> tasks) {
            this.tasks = tasks;
        }

        /**
         * A single step of a link: a command string plus a commandEnable switch, a retry count, an
         * ordering number, a type label and a timing pair, all stored as given.
         */
        public static class TasksBean {

            private int caseId;
            private String command;
            /**
             * Read through isCommandEnable rather than a get method; defaults to false when never
             * set.
             */
            private boolean commandEnable;
            private String description;
            private int id;
            private String name;
            private int orderNo;
            private int retryCount;
            private int taskConfigId;
            private int taskLinkId;
            /**
             * Null until setTime is called, so callers reading await or prepare must guard against
             * that.
             */
            private TimeBean time;
            private String type;

            public int getCaseId() {
                return caseId;
            }

            public String getCommand() {
                return command;
            }

            public String getDescription() {
                return description;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getOrderNo() {
                return orderNo;
            }

            public int getRetryCount() {
                return retryCount;
            }

            public int getTaskConfigId() {
                return taskConfigId;
            }

            public int getTaskLinkId() {
                return taskLinkId;
            }

            public TimeBean getTime() {
                return time;
            }

            public String getType() {
                return type;
            }

            public boolean isCommandEnable() {
                return commandEnable;
            }

            public void setCaseId(int caseId) {
                this.caseId = caseId;
            }

            public void setCommand(String command) {
                this.command = command;
            }

            public void setCommandEnable(boolean commandEnable) {
                this.commandEnable = commandEnable;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOrderNo(int orderNo) {
                this.orderNo = orderNo;
            }

            public void setRetryCount(int retryCount) {
                this.retryCount = retryCount;
            }

            public void setTaskConfigId(int taskConfigId) {
                this.taskConfigId = taskConfigId;
            }

            public void setTaskLinkId(int taskLinkId) {
                this.taskLinkId = taskLinkId;
            }

            public void setTime(TimeBean time) {
                this.time = time;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Two int timing values with the same field names as the Time class; both default to
             * 0.
             */
            public static class TimeBean {

                private int await;
                private int prepare;

                public int getAwait() {
                    return await;
                }

                public int getPrepare() {
                    return prepare;
                }

                public void setAwait(int await) {
                    this.await = await;
                }

                public void setPrepare(int prepare) {
                    this.prepare = prepare;
                }
            }
        }
    }
}
