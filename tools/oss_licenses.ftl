<#-- license-maven-plugin template for the licences screen's list: a line per library, "name (coordinates)<TAB>licences" -->
<#list dependencyMap as e>
${e.key.name} (${e.key.groupId}:${e.key.artifactId}:${e.key.version})	${e.value?join(", ")}
</#list>
