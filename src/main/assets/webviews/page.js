// Shows an item's content, a JSON object {title, paragraphs}; paragraphs may hold links.
function loadData(content) {
	var html = '<h2>' + content.title + '</h2>';
	for (var i = 0; i < content.paragraphs.length; i++) {
		html += '<p>' + content.paragraphs[i] + '</p>';
	}
	document.getElementById('body').innerHTML = html;
}
